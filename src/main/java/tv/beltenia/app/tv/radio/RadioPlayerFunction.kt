/*
 * Dispatches a one-argument callback by kind. Kind 0 forwards a leanback Action to the radio
 * fragment. Kind 1 raises HttpResponseCancelled on the client's monitor for the stored response.
 * Any other kind starts casting to the device that matches a ChromeCastDeviceViewModel. Only the
 * client constructor sets the response, which ties kind 1 to that client and response.
 */
package tv.beltenia.app.tv.radio

import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import com.misavel.prevention.`R4$$ExternalSyntheticLambda34`
import io.ktor.client.HttpClient
import io.ktor.client.engine.`HttpClientEngineBase$$ExternalSyntheticLambda1`
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.HttpResponseCancelled
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment

/**
 * Action click handler (kind 0), HTTP response cancellation hook (kind 1)
 * and Chromecast device picker (other kinds)
 */
class RadioPlayerFunction private constructor(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {

    private var response: HttpResponse? = null

    constructor(kind: Int, fragment: Fragment) : this(kind, fragment as Any)

    /**
     * The client is kept under kind 1, together with the response.
     */
    constructor(client: HttpClient, response: HttpResponse) : this(1, client as Any) {
        this.response = response
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val radioFragment = target as RadioPlayerFragment
                radioFragment.dispatchAction(value as Action, null)
            }
            1 -> {
                val client = target as HttpClient
                // A null value raises nothing, and any non-null value raises the cancellation
                // event.
                if (value != null) {
                    client.monitor.raise(HttpResponseCancelled, response!!)
                }
            }
            else -> {
                val fragment = target as ValvoroTVPlayerFragment
                val model = value as ChromeCastDeviceViewModel
                // Without a cast service there are no devices to match, so the call ends here.
                val chromeCastService = fragment.chromeCastService ?: return
                for (cast in chromeCastService.devices) {
                    // A device matches only when its name, address and title all equal the
                    // model's, and startStream runs once for each matching device in the list.
                    if (cast.name == model.name &&
                        cast.address == model.address &&
                        cast.title == model.title
                    ) {
                        fragment.chromeCastService?.startStream(
                            cast,
                            `R4$$ExternalSyntheticLambda34`(2, fragment),
                            `HttpClientEngineBase$$ExternalSyntheticLambda1`(1, fragment),
                        )
                    }
                }
            }
        }
    }
}
