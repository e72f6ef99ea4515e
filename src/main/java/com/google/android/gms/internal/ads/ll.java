/*
 * Builds a new jl on each h() call from eighteen SD fields, a through r. Each field's h() result
 * is cast to the matching constructor parameter type and passed on in field order.
 */
package com.google.android.gms.internal.ads;

import adsupport.AdDependency;

import java.util.concurrent.Executor;

public final class ll implements TD {
    public final SD a;
    public final SD b;
    public final SD c;
    public final SD d;
    public final SD e;
    public final SD f;
    public final SD g;
    public final SD h;
    public final SD i;
    public final SD j;
    public final SD k;
    public final SD l;
    public final SD m;
    public final SD n;
    public final SD o;
    public final SD p;
    public final SD q;
    public final SD r;

    /**
     * Parameters are stored in the order given, and h() depends on that order: a value in the
     * wrong slot fails its cast there with ClassCastException.
     */
    public ll(SD a, SD b, SD c, SD d, SD e, SD f, SD g, SD h, SD i, SD j, SD k, 
    					   SD l, SD m, SD n, SD o, SD p, SD q, SD r) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }

    @Override
    public final Object h() {
        // The SD fields are queried one after another, from a to r, so their h() calls run in that
        // order each time; nothing from an earlier call is kept.
        final Sh sh = (Sh) this.a.h();
        final ji ji = (ji) this.b.h();
        final pi pi = (pi) this.c.h();
        final si si = (si) this.d.h();
        final Li li = (Li) this.e.h();
        final Executor executor = (Executor) this.f.h();
        final gj gj = (gj) this.g.h();
        final Hg hg = (Hg) this.h.h();
        final AdDependency adDependency = (AdDependency) this.i.h();
        final wd wd = (wd) this.j.h();
        final n5_2 n5 = (n5_2) this.k.h();
        final Gi gi = (Gi) this.l.h();
        final hn hn = (hn) this.m.h();
        final ys ys = (ys) this.n.h();
        final El el = (El) this.o.h();
        final ij ij = (ij) this.p.h();
        final ug ug = (ug) this.q.h();
        final nl nl = (nl) this.r.h();
        // Arguments follow field order a to r, with the Executor from f in sixth place.
        return new jl(sh, ji, pi, si, li, executor, gj, hg, adDependency, wd, n5, gi, hn, ys, el, ij, ug, nl);
    }
}
