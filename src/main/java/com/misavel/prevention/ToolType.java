/*
 * Value object wrapping an int type; two instances are equal and hash alike exactly when their
 * types match.
 */
package com.misavel.prevention;

public final class ToolType {
    public final int type;

    public ToolType(int type) {
        this.type = type;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToolType)) return false;
        ToolType that = (ToolType) other;
        return type == that.type;
    }

    public int hashCode() {
        return Integer.hashCode(type);
    }

    /**
     * For example, new ToolType(3) prints as "ToolType(type=3)".
     */
    public String toString() {
        return "ToolType(type=" + type + ')';
    }
}
