package ru.valvonex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.mapping.value.ObjectMapProvider;
import ru.valvonex.mapping.value.ValueMapHolder;
import ru.valvonex.models.LightAutoComplete;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.VideoFile;
import ru.valvonex.models.content.Watermark;
import ru.valvonex.models.content.WatermarkPosition;
import ru.valvonex.processor.ServerValueMapFiller;

/**
 * The kit's object maps: a model read from JSON, written to a parcel and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MappingTest {

    private static final String SUBTITLE_JSON = "{\"id\": 7, \"url\": \"https://cdn.test/s.srt\", \"force\": 1,"
            + " \"available\": \"true\", \"comment\": \"full\", \"unknown_key\": [1, 2],"
            + " \"subtitle_type\": {\"id\": 3, \"title\": \"Russian\", \"short_title\": \"ru\"}}";

    @BeforeClass
    public static void setUpMaps() {
        ValueMapHolder.INSTANCE.setProvider(new ObjectMapProvider(Collections.singletonList(new ServerValueMapFiller())));
    }

    @Test
    public void readsModelFromJsonThroughItsObjectMap() throws IOException {
        final Subtitle subtitle = JacksonJsoner.read(SUBTITLE_JSON, Subtitle.class);

        assertEquals(7, subtitle.id);
        assertEquals("https://cdn.test/s.srt", subtitle.url);
        assertTrue(subtitle.force);
        assertTrue(subtitle.available);
        assertEquals("full", subtitle.comment);
        assertNotNull(subtitle.subtitleType);
        assertEquals(3, subtitle.subtitleType.id);
        assertEquals("Russian", subtitle.subtitleType.title);
        assertNull(subtitle.localizationType);
    }

    @Test
    public void videoFileQualityIsReadFromItsOwnKey() throws IOException {
        final VideoFile file = JacksonJsoner.read("{\"quality\": \"hd1080\", \"drm\": \"widevine\"}", VideoFile.class);
        assertEquals("hd1080", file.quality);
    }

    @Test
    public void modelGoesThroughParcelAndBack() throws IOException {
        final Subtitle subtitle = JacksonJsoner.read(SUBTITLE_JSON, Subtitle.class);

        final byte[] bytes = Serializer.toBytes(subtitle, Subtitle.class);
        final Subtitle back = Serializer.read(bytes, Subtitle.class);

        assertNotSame(subtitle, back);
        assertEquals(7, back.id);
        assertEquals("https://cdn.test/s.srt", back.url);
        assertTrue(back.force);
        assertEquals(3, back.subtitleType.id);
        assertEquals("ru", back.subtitleType.shortTitle);
        // The map writes absent strings as "", so a second trip gives an equal object.
        assertEquals("", back.localPath);
        final Subtitle again = Serializer.read(Serializer.toBytes(back, Subtitle.class), Subtitle.class);
        assertEquals(back, again);
        assertEquals(back.hashCode(), again.hashCode());
    }

    @Test
    public void absentRestrictStaysNullThroughParcel() throws IOException {
        final LightAutoComplete item = JacksonJsoner.read("{\"id\": 5, \"title\": \"Film\"}", LightAutoComplete.class);

        final LightAutoComplete back = Serializer.read(Serializer.toBytes(item, LightAutoComplete.class), LightAutoComplete.class);

        assertNull(back.restrict);
    }

    @Test
    public void arraysAndEnumsThroughParcel() {
        final Parcel parcel = new Parcel();
        Serializer.writeEnumArray(parcel, new ContentPaidType[]{ContentPaidType.SVOD, null}, ContentPaidType.class);
        Serializer.writeStringArray(parcel, new String[]{"a", null, "b"});
        Serializer.writeIntArray(parcel, null);

        final Parcel in = new Parcel(parcel.marshall());
        assertArrayEquals(new ContentPaidType[]{ContentPaidType.SVOD, null}, Serializer.readEnumArray(in, ContentPaidType.class));
        assertArrayEquals(new String[]{"a", null, "b"}, Serializer.readStringArray(in));
        assertNull(Serializer.readIntArray(in));
        assertEquals(0, in.dataAvail());
    }

    @Test
    public void unknownEnumTokenGivesTheEnumDefault() throws IOException {
        final Watermark watermark = JacksonJsoner.read("{\"position\": \"somewhere-new\"}", Watermark.class);
        assertEquals(WatermarkPosition.UNKNOWN, watermark.position);
        assertEquals(ContentPaidType.AVOD, JacksonJsoner.readEnum("no-such-type", ContentPaidType.class));
        assertEquals(ContentPaidType.TVOD, JacksonJsoner.readEnum("tvod", ContentPaidType.class));
    }

    @Test
    public void jsonWrittenByJsonerIsReadBackAsItsClass() throws IOException {
        final Subtitle subtitle = JacksonJsoner.read(SUBTITLE_JSON, Subtitle.class);

        final Object back = Jsoner.read(Jsoner.toString(subtitle));

        assertTrue(back instanceof Subtitle);
        assertEquals(subtitle, back);
    }

    @Test
    public void bytesOfAnotherMapVersionAreRefused() throws IOException {
        final byte[] bytes = Serializer.toBytes(JacksonJsoner.read(SUBTITLE_JSON, Subtitle.class), Subtitle.class);
        bytes[3] ^= 1; // the version is the first int

        try {
            Serializer.read(bytes, Subtitle.class);
            fail("a changed version must be refused");
        } catch (Serializer.VersionChangedException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }

    @Test(expected = IOException.class)
    public void malformedJsonIsAnIOException() throws IOException {
        JacksonJsoner.read("{\"id\": 7, ", Subtitle.class);
    }

    @Test(expected = IllegalStateException.class)
    public void truncatedParcelFailsInsteadOfInventingValues() throws IOException {
        final byte[] bytes = Serializer.toBytes(JacksonJsoner.read(SUBTITLE_JSON, Subtitle.class), Subtitle.class);
        Serializer.read(java.util.Arrays.copyOf(bytes, bytes.length - 6), Subtitle.class);
    }
}
