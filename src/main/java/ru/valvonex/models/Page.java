/*
 * Holds a page's id, title, blocks, tabs and groot_params; whether it counts as empty depends only
 * on blocks.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.pages.Block;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Page extends BaseValue {

    @Value
    public int id;

    @Value
    public String title;

    @Value
    public Block[] blocks;

    @Value
    public PageTab[] tabs;

    @Value
    public GrootParams groot_params;

    /**
     * A page with a title and tabs but no blocks still reports itself as empty.
     */
    @Override
    public boolean isEmpty() {
        return ArrayUtils.isEmpty(blocks);
    }

    public Page() {
    }
}
