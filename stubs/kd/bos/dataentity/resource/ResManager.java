// Stand-in for the host platform: resource texts; the text passed in is the text given back.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
