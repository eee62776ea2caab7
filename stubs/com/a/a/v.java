// Stand-in for the HTTP library's success listener.
package com.a.a;

public interface v {
    /** Gets the parsed response. */
    void a(Object response);
}
