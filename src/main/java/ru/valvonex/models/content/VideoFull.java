/*
 * Full playback metadata for a video, mapped from JSON keys through @Value, with custom read and
 * write hooks for the JSON and serialized forms. The hooks handle only
 * content_formats_require_subscription, which has no @Value, converting its string names into
 * MediaFormat values when read and back into names when written. Both forms share one private
 * reader and one private writer through the common ValueReader and ValueWriter types.
 */
package ru.valvonex.models.content;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.mapping.ValueReader;
import ru.valvonex.mapping.ValueWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.files.Localization;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.SubtitlesFile;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class VideoFull extends BaseValue implements CustomJsonable, CustomSerializable {
    @Value(jsonKey = "watchid")
    public String watchid = null;

    @Value(jsonKey = "title")
    public String title = null;

    @Value(jsonKey = "compilation")
    public String compilation = null;

    @Value(jsonKey = "allow_download")
    public boolean allow_download = false;

    @Value(jsonKey = "sharing_disabled")
    public boolean sharing_disabled = false;

    @Value(jsonKey = "genry_ids")
    public int[] genry_ids = null;
    @Value(jsonKey = "category_ids")
    public int[] category_ids = null;

    @Value(jsonKey = "midroll")
    public int[] midroll = null;

    @Value(jsonKey = "tns_id")
    public String tns_id = null;

    @Value(jsonKey = "copyright_overlay")
    public String copyright_overlay = null;

    @Value(jsonKey = "percent_to_mark")
    public float percent_to_mark = 0;

    @Value(jsonKey = "credits_begin_time")
    public int credits_begin_time = 0;

    //  ограничение на кол-во pauserolls
    @Value(jsonKey = "max_pauserolls")
    public int max_pauserolls = -1;

    @Value(jsonKey = "duration")
    public int duration = 0;

    @Value(jsonKey = "files")
    public MediaFile[] files = null;

    @Value(jsonKey = "watermark")
    public Watermark[] watermark = null;

    @Value(jsonKey = "compilation_id")
    public int compilation_id;

    @Value(jsonKey = "localization_title")
    public String localization_title;

    @Value(jsonKey = "pixelaudit")
    public PixelAudit[] pixelAudits;

    @Value(jsonKey = "subtitles")
    public SubtitlesFile[] subtitles;
    @Value(jsonKey = "storyboard")
    public Storyboard storyboard;
    @Value(jsonKey = "lang_short_name")
    public String lang_short_name;
    @Value(jsonKey = "lang")
    public String lang;
    @Value(jsonKey = "localizations")
    public Localization[] localizations;


    /**
     * Список {@link ru.valvonex.models.format.MediaFormat}'s требующих подписку
     */
    @Value(
    jsonKey = "localizations_require_subscription"
    )
    public ContentFormatsRequireSubscription[] localizationsRequireSubscription;
    /**
     * Список {@link ru.valvonex.models.format.MediaFormat}'s требующих подписку в упакованном виде
     */
    public MediaFormat[] content_formats_require_subscription = null;

    /**
     * Список {@link ru.valvonex.models.format.ContentFormat}'s требующих подписку
     */
    @Value(
    jsonKey = "subtitles_require_subscription"
    )
    public ContentFormatsRequireSubscription[] subtitlesRequireSubscription;


    @Override
    public void read(JsonableReader jr) throws IOException {
        // Handles only the subscription-format names read under
        // content_formats_require_subscription.
        readContentFormatsRequireSubscription(jr);
    }

    @Override
    public void write(final JsonableWriter jw) throws JSONException {
        // A JSONException from the helper is rethrown; any other exception is printed and the
        // write goes on.
        try {
            writeContentFormatsRequireSubscription(jw);
        } catch(JSONException e) {
            throw e;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void read(final SerializableReader jr) throws IOException {
        readContentFormatsRequireSubscription(jr);
    }

    @Override
    public void write(final SerializableWriter sw) {
        // Here every exception, JSON or not, is printed and not rethrown.
        try {
            writeContentFormatsRequireSubscription(sw);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void readContentFormatsRequireSubscription(final ValueReader jr) throws IOException {
        // Reset first, so a value from an earlier read is not kept when the new input has no
        // usable names.
        content_formats_require_subscription = null;
        String[] content_formats_require_subscription_names;
        content_formats_require_subscription_names = jr.readStringArray("content_formats_require_subscription");

        if(!ArrayUtils.isEmpty(content_formats_require_subscription_names)) {
            // The HashSet drops duplicates: two identical names give one entry, and the resulting
            // array order is not tied to the input order.
            final Collection<MediaFormat> mediaFormatList = new HashSet<MediaFormat>();

            for(String fmtName : content_formats_require_subscription_names) {
                if(!TextUtils.isEmpty(fmtName)) {
                    final ContentFormat fmt = ContentFormat.fromName(fmtName);
                    // Names that do not resolve to a MediaFormat are skipped, including a null
                    // result from fromName, since instanceof is false for null.
                    if(fmt instanceof MediaFormat) {
                        mediaFormatList.add((MediaFormat)fmt);
                    }
                }
            }
            if(!mediaFormatList.isEmpty()) {
                // Set only when at least one format matched, so the field is null, never an empty
                // array.
                content_formats_require_subscription = mediaFormatList.toArray(new MediaFormat[mediaFormatList.size()]);
            }
        }
    }

    private void writeContentFormatsRequireSubscription(final ValueWriter jw) throws Exception {
        // Nothing is written for a null or empty field; after a round trip an empty array reads
        // back as null.
        if(!ArrayUtils.isEmpty(content_formats_require_subscription)) {
            final String[] vals = new String[content_formats_require_subscription.length];
            for(int i=0;i<content_formats_require_subscription.length;i++) {
                // Writes each format's Name, which fromName turns back into a format on the next
                // read.
                vals[i] = content_formats_require_subscription[i].Name;
            }
            jw.writeStringArray("content_formats_require_subscription", vals);
        }
    }

}
