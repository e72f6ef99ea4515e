/*
 * Runnable that passes its stored string to i on field d of its stored Hl; A picks a switch
 * branch, but both branches make that same call.
 */
package com.google.android.gms.internal.ads;

public final class Il implements Runnable {
    public final int A;
    public final Hl B;
    public final String C;

    public Il(Hl hl, String str, int i) {
        this.A = i;
        this.B = hl;
        this.C = str;
    }

    @Override
    public final void run() {
        switch (this.A) {
            case 0:
                Hl hl = this.B;
                hl.d.i(this.C);
                break;
            default:
                Hl hl2 = this.B;
                hl2.d.i(this.C);
                break;
        }
    }
}
