// Stand-in for the Java plug-in's JavaScript bridge: the window of the applet's page, with the two
// page functions that the applet calls.
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {
    private static final String QUERY_VARIABLE = "GetQueryVariable('";

    public abstract Object eval(String script);

    /** The page allows scripting only where the applet has mayscript, as the MAYSCRIPT attribute decided. */
    public static JSObject getWindow(Applet applet) {
        if (applet.getParameter("mayscript") == null) {
            throw new IllegalStateException("the applet's page allows no scripting");
        }
        return new JSObject() {
            // GetQueryVariable('NAME') reads NAME from the page's query. GetDeviceInfo, which on the
            // camera's page fetches a setting from the device, does nothing here.
            @Override
            public Object eval(String script) {
                String query = applet.getDocumentBase().getQuery();
                if (!script.startsWith(QUERY_VARIABLE) || query == null) {
                    return null;
                }
                String name = script.substring(QUERY_VARIABLE.length(), script.length() - "')".length());
                for (String pair : query.split("&")) {
                    if (pair.startsWith(name + "=")) {
                        return pair.substring(name.length() + 1);
                    }
                }
                return null;
            }
        };
    }
}
