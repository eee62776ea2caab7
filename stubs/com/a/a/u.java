// Stand-in for the HTTP library's error listener.
package com.a.a;

public interface u {
    void a(aa error);
}
