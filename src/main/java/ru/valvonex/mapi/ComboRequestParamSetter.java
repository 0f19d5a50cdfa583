/*
 * Applies several RequestParamSetter instances to one RequestBuilder, calling each in the order
 * given to the constructor.
 */
package ru.valvonex.mapi;

import ru.valvonex.model.api.RequestBuilder;

public class ComboRequestParamSetter implements RequestBuilder.RequestParamSetter {

    private final RequestBuilder.RequestParamSetter[] mRequestParamSetters;

    public ComboRequestParamSetter(RequestBuilder.RequestParamSetter... setters) {
        mRequestParamSetters = setters;
    }

    @Override
    public void setParam(RequestBuilder requestBuilder) {
        // A null array, possible only by passing null explicitly, makes setParam do nothing.
        if (mRequestParamSetters != null) {
            for (RequestBuilder.RequestParamSetter setter : mRequestParamSetters) {
                setter.setParam(requestBuilder);
            }
        }
    }
}
