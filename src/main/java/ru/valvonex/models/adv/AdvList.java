/*
 * The ads of one ad block, together with the block type. The JSON constructor parses each array
 * element into an Adv through Jackson. It then stamps every Adv with the type string derived from
 * the block, and with a clickable flag.
 */
package ru.valvonex.models.adv;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.StringUtils;

public final class AdvList extends BaseValue {

    public static final Adv[] EMPTY_ADVS = new Adv[0];

    @Value
    public Adv[] advs;

    @Value
    public AdvBlockType blockType;

    /**
     * Uses the shared empty array, so advs is non-null after either constructor.
     */
    public AdvList() {
        advs = EMPTY_ADVS;
    }

    public AdvList(final AdvBlockType blockType, final JSONArray advs) throws JSONException, IOException {
        this.blockType = blockType;
        if (advs != null) {
            final int size = advs.length();
            this.advs = new Adv[size];
            // Computed once, and every Adv in this list gets the same type string.
            final String type = Adv.getAdvType(blockType);
            for (int i = 0; i < size; i++) {
                this.advs[i] = JacksonJsoner.read(advs.getJSONObject(i).toString(), Adv.class);
                this.advs[i].type = type;
                // An ad counts as clickable when its link or its phone is non-blank. For example,
                // a blank link with phone "123" gives true.
                this.advs[i].isClickable = StringUtils.nonBlank(this.advs[i].link) || StringUtils.nonBlank(this.advs[i].phone);
            }
        } else {
            this.advs = EMPTY_ADVS;
        }
    }
}
