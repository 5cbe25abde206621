/*
 * Checks how CommandParser picks a class from the cmd field: innerhttp_ names give HttpCommand,
 * outhttp gives OutHttpCommand, and any other name gives a plain Command. A non-zero code makes
 * the parse throw ApiException. The JSON uses single quotes, which the parser accepts.
 */
package com.zenverio.hr.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenverio.hr.error.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandParserTest {

    @Test
    public void parsesInnerOuterAndPlainCommands() throws Exception {
        // code 0 passes; cmdparam supplies url, method, headers, params and charset.
        HttpCommand in = (HttpCommand) CommandParser.parse("{'code':0,'cmd':'innerhttp_login','extra':'e','callback':'cb',"
                + "'cmdparam':{'url':'/u','method':'POST','header':{'X-A':'1'},'params':{'a':'b'},'charset':'GBK'}}");
        assertEquals(HttpCommand.class, in.getClass());
        assertEquals("innerhttp_login|e|cb|/u|POST|GBK", in.command + "|" + in.extra + "|" + in.callback + "|"
                + in.getUrl() + "|" + in.getMethod() + "|" + in.getCharset());
        assertEquals("X-A=1", in.getHeaders()[0].getName() + "=" + in.getHeaders()[0].getValue());
        // An object-valued params becomes request parameters.
        assertEquals("a=b", in.toRequestParams().toString());

        // With no code field the parse still succeeds; a string params is kept as the raw body,
        // absent headers stay null and charset falls back to UTF-8.
        HttpCommand out = (HttpCommand) CommandParser.parse("{'cmd':'outhttp','extra':'','callback':'c',"
                + "'cmdparam':{'url':'/o','method':'GET','params':'raw'}}");
        assertEquals(OutHttpCommand.class, out.getClass());
        assertEquals("raw", out.getRawBody());
        assertNull(out.getHeaders());
        assertEquals("UTF-8", out.getCharset());

        Command plain = CommandParser.parse("{'cmd':'close','extra':'x','callback':'done'}");
        assertEquals(Command.class, plain.getClass());
        assertEquals("close|x|done", plain.command + "|" + plain.extra + "|" + plain.callback);
    }

    @Test(expected = ApiException.class)
    public void nonZeroCodeThrows() throws Exception {
        // code 3 makes the parse throw even though the rest is a valid close command.
        CommandParser.parse("{'code':3,'description':'bad','cmd':'close','extra':'','callback':''}");
    }
}
