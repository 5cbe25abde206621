package com.zenverio.hr.command;

import cz.msebera.android.httpclient.Header;

import android.os.Parcel;
import android.os.Parcelable;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Command with HTTP request details. contentType defaults to "urlencoded" and charset to UTF-8.
 */
public class HttpCommand extends Command {
    public static final Parcelable.Creator<HttpCommand> CREATOR = new HttpCommandCreator();
    protected String url;
    protected String method;
    protected List<Header> headers;
    protected String contentType = "urlencoded";
    protected String body;
    protected List<HttpParam> params;
    protected String charset = "UTF-8";

    public HttpCommand() {
    }

    /**
     * Only the base Command fields are restored; url, headers and params are not read from the
     * parcel.
     */
    protected HttpCommand(Parcel parcel) {
        super(parcel);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return this.method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public void setParams(List<HttpParam> params) {
        this.params = params;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns null, not an empty array, when no headers were set.
     */
    public Header[] getHeaders() {
        return headers != null ? this.headers.toArray(new Header[headers.size()]) : null;
    }

    public String getCharset() {
        return this.charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getBody() {
        return this.body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Params are added in list order, using the current charset.
     */
    public RequestParams toRequestParams() {
        RequestParams param = new RequestParams();
        param.setContentEncoding(this.getCharset());
        if (this.params != null) {
            for (int i = 0; i < this.params.size(); i++) {
                HttpParam hp = params.get(i);
                param.put(hp.getName(), hp.getValue());
            }
        }
        return param;
    }

    /**
     * Keeps only extra and callback, with an empty command name.
     */
    public Command toCommand() {
        Command cmd = new Command();
        cmd.setCommand("");
        cmd.setExtra(this.extra);
        cmd.setCallback(this.callback);
        return cmd;
    }

    /**
     * Only the exact string "json" counts.
     */
    public boolean isJsonContentType() {
        return "json".equals(this.contentType);
    }

    /**
     * The first param named "feeyojson" or "TYPE&STRING" wins; otherwise it returns "".
     */
    public String getRawBody() {
        if (this.params == null) {
            return "";
        }
        for(HttpParam param : this.params) {
            if ("feeyojson".equals(param.getName())) {
                return param.getValue();
            } else if ("TYPE&STRING".equals(param.getName())) {
                return param.getValue();
            }
        }

        return "";
    }

    /**
     * Writes only the base Command fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
