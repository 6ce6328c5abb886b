/*
 * Declares eight abstract hook methods and a public static field through which callers reach one
 * active implementation.
 */
package dd;

import cd.i0_2;
import cd.m_2;
import cd.n_2;
import cd.y_2;

import fd.c_2;
import fd.g_2;

import javax.net.ssl.SSLSocket;

/**
 * Abstract hooks implemented elsewhere; the active implementation is held in {@link #a}.
 */
public abstract class a_2 {

    /**
     * Starts null. A call through it before any assignment throws NullPointerException.
     */
    public static a_2 a;

    public abstract void a(y_2.a_2 builder, String line);

    public abstract void b(y_2.a_2 builder, String acceptedCipherSuites,
                           String token);

    public abstract void c(n_2 tlsSpec, SSLSocket sslSocketFactory,
                           boolean isFallback);

    public abstract int d(i0_2.a_2 response);

    public abstract boolean e(cd.a_2 a, cd.a_2 b);

    public abstract c_2 f(i0_2 exchange);

    public abstract void g(i0_2.a_2 response, c_2 connection);

    public abstract g_2 h(m_2 exchange);
}
