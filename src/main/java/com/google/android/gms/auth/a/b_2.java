/*
 * Static holders: a client key, a d_2 client builder and the Api built from both.
 */
package com.google.android.gms.auth.a;

import com.google.android.gms.common.api.Api;

public final class b_2 {
    private static final Api.ClientKey<c.b.a.a.e.c.b_2> a = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<c.b.a.a.e.c.b_2, c_2> b = new d_2();

    /**
     * Static fields initialize in source order, so a and b must stay declared above c, or c would
     * receive nulls.
     */
    public static final Api<c_2> c = new Api<>("Auth.PROXY_API", b_2.b, b_2.a);
    public static final com.google.android.gms.auth.a.b.a_2 d = new c.b.a.a.e.c.e_2();
}
