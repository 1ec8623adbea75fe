/*
 * Tests the OpenScript, ExecuteFunction and CloseScript commands end to end, each test opening a
 * session, running functions in it and closing it. Each helper builds a fresh command object, and
 * all of them share one sessionMap and one GlobalSessionContext, so session state lives only in
 * those two objects. The result of each run is parsed back from JSON into a map with filePath,
 * functionName and args, which the tests check. The tests also cover rejected files, blank
 * scripts, dictionary arguments to standalone scripts, and sessions that were never opened.
 */
package com.velverex.vbscript.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.DictionaryValue;
import com.velverex.botcommand.data.impl.ListValue;
import com.velverex.botcommand.data.impl.NumberValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.externalfunction.ExternalEnvironmentImpl;
import com.velverex.vbscript.helper.Constants;
import com.velverex.vbscript.helper.JsonUtil;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs through the packaged jar with stubs/cscript.exe on PATH: it answers with the request it received. */
class VbScriptCommandsIT {

    /**
     * Each test gets a fresh temp directory; its exec subfolder is the root where the environment
     * writes manual scripts, at exec/<uuid>/bot.vbs.
     */
    @TempDir
    Path dir;

    private ExternalEnvironmentImpl environment;
    private GlobalSessionContext context;
    /**
     * Keyed by the uuid that open passes in, with the script path as value. It is fresh for each
     * test because JUnit makes a new test instance per test method by default.
     */
    private final Map<String, Object> sessionMap = new HashMap<>();

    @BeforeEach
    void setUp() {
        environment = new ExternalEnvironmentImpl(dir.resolve("exec").toString());
        context = new GlobalSessionContext(environment);
    }

    @AfterEach
    void tearDown() {
        // Runs after every test, including failed ones, so the environment from setUp is always
        // closed.
        environment.close();
    }

    /**
     * The random uuid goes in as the "uuid" parameter and is returned, so tests can look up the
     * sessionMap entry that OpenScript stores under it.
     */
    private String open(String session, String scriptOption, String file, String script) {
        String uuid = UUID.randomUUID().toString();
        OpenScript open = new OpenScript();
        open.setSessionMap(sessionMap);
        open.setGlobalSessionContext(context);
        open.setFile(file);
        open.setScript(script);
        open.setParameters(Map.of("uuid", new StringValue(uuid)));
        open.execute(session, scriptOption);
        return uuid;
    }

    private Value execute(String session, String functionName, Value arguments) {
        ExecuteFunction execute = new ExecuteFunction();
        execute.setSessionMap(sessionMap);
        execute.setGlobalSessionContext(context);
        return execute.execute(session, functionName, arguments);
    }

    private void close(String session) {
        CloseScript close = new CloseScript();
        close.setSessionMap(sessionMap);
        close.setGlobalSessionContext(context);
        close.execute(session);
    }

    /**
     * Fails the test unless the command returned a StringValue, then parses its JSON text into the
     * request map.
     */
    private static Map<String, Object> request(Value result) throws Exception {
        assertInstanceOf(StringValue.class, result);
        return JsonUtil.fromJson(((StringValue) result).get());
    }

    @Test
    void manualScriptRunsFunctionsWithListAndDictionaryThenCloses() throws Exception {
        String script = "Function F(a)\r\n  F = a\r\nEnd Function\r\n";
        String uuid = open("s1", "MANUAL", null, script);
        Path botFile = dir.resolve("exec").resolve(uuid).resolve("bot.vbs");
        assertEquals(botFile, sessionMap.get(uuid));
        assertEquals("\ufeff" + script, Files.readString(botFile, StandardCharsets.UTF_16LE));

        // The whole ListValue arrives as a single argument, so args is a list holding one list.
        // Non-ASCII text survives the round trip, and 2 comes back as an integer.
        Map<String, Object> request = request(execute("s1", "F",
                new ListValue(List.of(new StringValue("a é€ 100%"), new NumberValue(2), new BooleanValue(true)))));
        assertEquals(botFile.toString(), request.get("filePath"));
        assertEquals("F", request.get("functionName"));
        assertEquals(List.of(List.of("a é€ 100%", 2, true)), request.get("args"));

        // A DictionaryValue also arrives as a single argument, here a JSON object holding a nested
        // list.
        request = request(execute("s1", "F", new DictionaryValue(Map.of("k", new ListValue(List.of(new StringValue("v")))))));
        assertEquals(List.of(Map.of("k", List.of("v"))), request.get("args"));

        // Closing removes the session's uuid entry, so the shared map is left empty.
        close("s1");
        assertTrue(sessionMap.isEmpty());
    }

    @Test
    void fileOptionOpensVbsFileAndRejectsMissingOrOtherFiles() throws Exception {
        Path vbs = Files.writeString(dir.resolve("bot.vbs"), "Function F(a)\r\nEnd Function\r\n");
        // With FILE the given path itself is stored and run, not a copy under exec.
        String uuid = open("s2", "FILE", vbs.toString(), null);
        assertEquals(vbs, sessionMap.get(uuid));
        assertEquals(vbs.toString(), request(execute("s2", "F", new StringValue("x"))).get("filePath"));

        Path txt = Files.writeString(dir.resolve("bot.txt"), "x");
        // A .vbs file that does not exist and a file that exists but is not .vbs both fail with
        // the same generic message; only the cause names the path.
        for (Path file : List.of(dir.resolve("missing.vbs"), txt)) {
            BotCommandException e = assertThrows(BotCommandException.class,
                    () -> open("s3", "FILE", file.toString(), null));
            assertEquals(Constants.MESSAGES.getString("vbscript.open.generic.error"), e.getMessage());
            assertTrue(e.getCause().getMessage().contains(file.toString()));
        }
        BotCommandException e = assertThrows(BotCommandException.class, () -> open("s4", "MANUAL", null, " "));
        assertEquals(Constants.MESSAGES.getString("vbscript.open.generic.error"), e.getMessage());
    }

    @Test
    void standaloneScriptJoinsListArgumentsAndRejectsDictionary() throws Exception {
        // The script has no Function. A blank function name gives a null functionName, and the
        // list items are joined with single spaces into one argument, "a 2 false".
        open("s5", "MANUAL", null, "WScript.Echo WScript.Arguments.Count");
        Map<String, Object> request = request(execute("s5", " ",
                new ListValue(List.of(new StringValue("a"), new NumberValue(2), new BooleanValue(false)))));
        assertNull(request.get("functionName"));
        assertEquals(List.of("a 2 false"), request.get("args"));

        BotCommandException e = assertThrows(BotCommandException.class,
                () -> execute("s5", "", new DictionaryValue(Map.of("k", new StringValue("v")))));
        // The message is formatted with the empty function name passed in, and the cause names the
        // rejected DictionaryValue type.
        assertEquals(Constants.MESSAGES.getString("vbscript.run.generic.error", ""), e.getMessage());
        assertTrue(e.getCause().getMessage().contains("DictionaryValue"));
    }

    @Test
    void sessionThatIsNotOpenFailsToRunAndToClose() {
        BotCommandException e = assertThrows(BotCommandException.class,
                () -> execute("none", "F", new StringValue("x")));
        assertEquals(Constants.MESSAGES.getString("vbscript.run.generic.error", "F"), e.getMessage());
        // The outer message carries the function name, while the cause carries the session name
        // "none".
        assertEquals(Constants.MESSAGES.getString("vbscript.run.invalid.session", "none"), e.getCause().getMessage());

        e = assertThrows(BotCommandException.class, () -> close("none"));
        assertEquals(Constants.MESSAGES.getString("vbscript.close.generic.error"), e.getMessage());
        // Close wraps the same invalid-session cause in its own generic message.
        assertEquals(Constants.MESSAGES.getString("vbscript.run.invalid.session", "none"), e.getCause().getMessage());
    }
}
