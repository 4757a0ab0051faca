// Stand-in for the Xiaomi MiPush SDK (not served by any registry): logger interface.
package e.h.a.a.a;

public interface a {
    void log(String content, Throwable t);

    void log(String content);
}
