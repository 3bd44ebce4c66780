/*
 * GET variant of the shared request builder; it only fixes the method name.
 */
package com.net.okhttp.builder;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    public GetBuilder() {
        super("GET");
    }
}
