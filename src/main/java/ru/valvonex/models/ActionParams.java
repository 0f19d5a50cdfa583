/*
 * Parameter bag attached to a Control's action, with each public field bound by @Value to a JSON
 * key. Many int ids start at -1 rather than 0, so they stay -1 when nothing sets them. The class's
 * own read assigns only eight fields (play, trailer, purchase_options, buy, auto, rate,
 * purchasable and resumeTime) by key from the reader, and write emits nothing.
 */
package ru.valvonex.models;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.OwnershipType;
import ru.valvonex.models.billing.ProductQuality;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;

public final class ActionParams extends BaseValue implements CustomJsonable {
    @Value(jsonKey = "play")
    public boolean play;

    @Value(jsonKey = "trailer")
    public boolean trailer;

    @Value(jsonKey = "buy")
    public boolean buy;

    @Value(jsonKey = "auto")
    public boolean auto;

    @Value(jsonKey = "rate")
    public boolean rate;

    @Value(jsonKey = "renew_period")
    public int renew_period;

    @Value
    public int episode;

    @Value(jsonKey = "resumeTime")
    public int resumeTime;

    @Value(jsonKey = "genre")
    public int genre;

    @Value(jsonKey = "id")
    public int id;

    /**
     * Starts at -1, the same as contentId, compilationId and season_id below.
     */
    @Value(jsonKey = "mark_id")
    public int markId = -1;

    @Value(jsonKey = "content_id")
    public int contentId = -1;

    @Value(jsonKey = "compilation_id")
    public int compilationId = -1;

    /**
     * Unlike season just below, which starts at 0, this starts at -1.
     */
    @Value(jsonKey = "season_id")
    public int season_id = -1;

    @Value(jsonKey = "season")
    public int season;

    @Value(jsonKey = "purchasable")
    public boolean purchasable;

    @Value(jsonKey = "purchase_options")
    public boolean purchase_options;

    @Value(jsonKey = "start_at")
    public String start_at;

    @Value(jsonKey = "trailer_id")
    public int trailer_id;

    @Value(jsonKey = "sort")
    public String sort;

    @Value(jsonKey = "secret_activate")
    public boolean secret_activate;

    @Value(jsonKey = "type")
    public PopupType type;

    @Value(jsonKey = "without_limitation")
    public boolean without_limitation;

    @Value(jsonKey = "code")
    public String code;

    @Value(jsonKey = "paid_type")
    public ContentPaidType paid_type;

    @Value(jsonKey = "quality")
    public ProductQuality quality;

    @Value(jsonKey = "is_trial")
    public boolean isTrial;

    @Value(jsonKey = "ownership_type")
    public OwnershipType ownership_type;

    @Value(jsonKey = "subscription_id")
    public int subscription_id;

    @Value(jsonKey = "tvchannel_title")
    public String tvchannel_title;

    @Value(jsonKey = "webview")
    public String webView;

    @Value(jsonKey = "url")
    public String url;

    // параметры для меток аналитика
    @Value(jsonKey = "n_content")
    public String n_content;

    @Value(jsonKey = "n_source")
    public String n_source;

    @Value(jsonKey = "n_campaign")
    public String n_campaign;

    @Value(jsonKey = "n_medium")
    public String n_medium;

    @Value(jsonKey = "page_id")
    public int page_id;

    @Value(jsonKey = "e2e_auth")
    public boolean e2e_auth;

    @Value(jsonKey = "certificate_key")
    public String certificate_key;

    @Override
    public void read(JsonableReader jr) throws IOException {
        play = jr.readBoolean("play");
        trailer = jr.readBoolean("trailer");
        purchase_options = jr.readBoolean("purchase_options");
        buy = jr.readBoolean("buy");
        auto = jr.readBoolean("auto");
        rate = jr.readBoolean("rate");
        purchasable = jr.readBoolean("purchasable");
        // This key is camelCase, while the other keys read here are single words.
        resumeTime = jr.readInt("resumeTime");
    }

    @Override
    public void write(JsonableWriter serializer) throws JSONException {

    }
}
