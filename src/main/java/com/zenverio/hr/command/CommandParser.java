package com.zenverio.hr.command;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandParser {

    public CommandParser() {
    }

    /**
     * An error code throws ApiException before "cmd" is read. "cmd", "extra" and "callback" are
     * required.
     */
    public static Command parse(String strCommand)
            throws com.zenverio.hr.error.ApiException, JSONException {
        JSONObject object = new JSONObject(strCommand);
        com.zenverio.hr.error.ApiResponseChecker.check(object);
        String cmdName = object.getString("cmd");
        Command cmd = null;
        // Matching is by prefix, so any name starting with "innerhttp" or "outhttp" becomes an
        // HTTP command.
        if (cmdName.startsWith("innerhttp")) {
            cmd = CommandParser.parseHttpCommand(true, object);
        } else if (cmdName.startsWith("outhttp")) {
            cmd = CommandParser.parseHttpCommand(false, object);
        } else {
            cmd = CommandParser.parseBaseCommand(object);
        }

        return cmd;
    }

    /**
     * "cmdparam" must contain "url" and "method"; the other keys are optional.
     */
    private static Command parseHttpCommand(boolean inner, JSONObject object) throws JSONException {
        HttpCommand cmd = null;
        if (inner) {
            cmd = new HttpCommand();
        } else {
            cmd = new OutHttpCommand();
        }

        cmd.setCommand(object.getString("cmd"));
        cmd.setExtra(object.getString("extra"));
        cmd.setCallback(object.getString("callback"));
        JSONObject cmdParamObject = object.getJSONObject("cmdparam");
        cmd.setUrl(cmdParamObject.getString("url"));
        cmd.setMethod(cmdParamObject.getString("method"));
        if (cmdParamObject.has("contenttype")) {
            cmd.setContentType(cmdParamObject.getString("contenttype"));
        }
        if (cmdParamObject.has("encode")) {
            // The "encode" value is stored as the body.
            cmd.setBody(cmdParamObject.getString("encode"));
        }
        // isNull is also true for a missing key, so an absent "header" leaves the headers null.
        if (!cmdParamObject.isNull("header")) {
            List<Header> headers = new ArrayList<>();
            JSONObject headerObject = cmdParamObject.getJSONObject("header");
            JSONArray array = headerObject.names();
            Header header = null;
            String name = null;
            for (int i = 0; i < array.length(); i++) {
                name = array.getString(i);
                header = new BasicHeader(name, headerObject.getString(name));
                headers.add(header);
            }
            cmd.setHeaders(headers);
        }
        if (!cmdParamObject.isNull("params")) {
            List<HttpParam> param = new ArrayList<>();
            try {
                JSONObject paramObject = cmdParamObject.getJSONObject("params");
                JSONArray array = paramObject.names();
                String name = null;
                HttpParam hp = null;
                for (int i = 0; i < array.length(); i++) {
                    name = array.getString(i);
                    hp = new HttpParam();
                    hp.setName(name);
                    hp.setValue(paramObject.getString(name));
                    param.add(hp);
                }
            } catch (JSONException ex) {
                HttpParam hp = new HttpParam();
                hp.setName("TYPE&STRING");
                hp.setValue(cmdParamObject.getString("params"));
                param.add(hp);
            }
            cmd.setParams(param);
        }
        // When this is missing, the charset stays at HttpCommand's default, UTF-8.
        if (!cmdParamObject.isNull("charset")) {
            cmd.setCharset(cmdParamObject.getString("charset"));
        }
        return cmd;
    }

    private static Command parseBaseCommand(JSONObject object) throws JSONException {
        Command cmd = new Command();
        cmd.setCommand(object.getString("cmd"));
        cmd.setExtra(object.getString("extra"));
        cmd.setCallback(object.getString("callback"));
        return cmd;
    }

    /**
     * Runs the same error-code check as parse but returns only the name.
     */
    public static String getCommandName(String strCommand)
            throws com.zenverio.hr.error.ApiException, JSONException {
        JSONObject object = new JSONObject(strCommand);
        com.zenverio.hr.error.ApiResponseChecker.check(object);
        return object.getString("cmd");
    }
}
