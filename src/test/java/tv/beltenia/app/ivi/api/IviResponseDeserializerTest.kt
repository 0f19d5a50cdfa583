package tv.beltenia.app.ivi.api

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertNull
import org.junit.Test

class IviResponseDeserializerTest {

    @Test
    fun responseWithANullResultIsRead() {
        val gson = GsonBuilder().registerTypeHierarchyAdapter(IviResponse::class.java, IviResponseDeserializer()).create()

        val response: IviResponse<IviResponse.Token> =
            gson.fromJson("""{"result":null}""", object : TypeToken<IviResponse<IviResponse.Token>>() {}.type)

        assertNull(response.result)
    }
}
