/*
 * Stand-in for RequestParams of the OkHttpFinal library (cn.finalteam.okhttpfinal), which no package registry
 * serves: collects form fields and file parts in the order added, and adds them to an OkHttp multipart body
 * (file parts typed from the file name). Own code written from the app's callers.
 */
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final List<Object[]> parts = new ArrayList<>();

    public void addFormDataPart(String key, String value) {
        parts.add(new Object[]{key, value});
    }

    public void addFormDataPart(String key, File file) {
        parts.add(new Object[]{key, file});
    }

    /** Adds every field and file, in the order added, to the multipart body. */
    public void addTo(MultipartBody.Builder builder) {
        for (Object[] part : parts) {
            String key = (String) part[0];
            if (part[1] instanceof File) {
                File file = (File) part[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(key, file.getName(), RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), file));
            } else {
                builder.addFormDataPart(key, part[1] == null ? "" : (String) part[1]);
            }
        }
    }
}
