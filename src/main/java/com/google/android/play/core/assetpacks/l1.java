/*
 * Builds a new k1 on every call to a() from the four ez1 sources held in the fields. The first and
 * third sources are read at once through their own a() calls, while the second and fourth are
 * first passed through dz1.c and then handed to the k1 constructor.
 */
package com.google.android.play.core.assetpacks;

import java.util.concurrent.Executor;

import unnamed.a0;
import unnamed.bz1;
import unnamed.c3;
import unnamed.dz1;
import unnamed.ez1;
import unnamed.k1;
import unnamed.w0;

public final class l1 implements ez1 {
    private final ez1<a0> a;
    private final ez1<c3> b;
    private final ez1<w0> c;
    private final ez1<Executor> d;

    public l1(ez1<a0> a, ez1<c3> b, ez1<w0> c, ez1<Executor> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final Object a() {
        a0 first = this.a.a();
        bz1 lazySecond = dz1.c(this.b);
        w0 third = this.c.a();
        return new k1(first, lazySecond, third, dz1.c(this.d));
    }
}
