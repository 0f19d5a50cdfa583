/*
 * Holds one challenge payload: size, count, seed, sign, an expiry and an id, each bound to a JSON
 * key by @Value. Only the xored flag is handled by hand here. read() loads it as a boolean under
 * "xored". write() emits it as the integer 1 or 0, and only when the writer's AllFields flag is
 * false. toString prints one "name:value" pair per line.
 */
package ru.valvonex.models.user;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallenge extends BaseValue implements CustomJsonable {

    @Value(jsonKey = "size")
    public int size;

    @Value(jsonKey = "count")
    public int count;

    @Value(jsonKey = "seed")
    public String seed;

    @Value(jsonKey = "sign")
    public String sign;

    @Value
    public boolean xored;

    @Value(jsonKey = "valid_thru")
    public long valid_thru;

    @Value(jsonKey = "verimatrix_id")
    public String verimatrix_id;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("size:").append(size)
                .append("\ncount:").append(count)
                .append("\nseed:").append(seed)
                .append("\nsign:").append(sign)
                .append("\nxored:").append(xored)
                .append("\nvalid_thru:").append(valid_thru)
                .append("\nverimatrix_id:").append(verimatrix_id).toString();
    }

    @Override
    public void read(JsonableReader jr) throws IOException {
        xored = jr.readBoolean("xored");
    }

    @Override
    public void write(JsonableWriter jw) throws JSONException {
        // When AllFields is true this method writes nothing, so this 1/0 form of xored appears
        // only in the writer's other mode; true gives 1 and false gives 0.
        if (!jw.AllFields) {
            jw.writeInt("xored", xored ? 1 : 0);
        }
    }

}
