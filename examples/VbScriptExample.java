/*
 * Runs a small VBScript function end to end without a bot runtime: it builds the environment over
 * a temporary directory, then opens a session, calls the function and closes the session with
 * three command objects. All three share one session map and one context, and each command gets
 * them through its setters before execute is called.
 */
import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.ListValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.externalfunction.ExternalEnvironmentImpl;
import com.velverex.vbscript.commands.CloseScript;
import com.velverex.vbscript.commands.ExecuteFunction;
import com.velverex.vbscript.commands.OpenScript;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Does a bot runtime's part for the VBScript commands: open a session on a manual script,
 * run one of its functions with a list argument, close the session.
 */
public class VbScriptExample {

    public static void main(String[] args) throws Exception {
        ExternalEnvironmentImpl environment =
                new ExternalEnvironmentImpl(Files.createTempDirectory("vbscript-example").toString());
        GlobalSessionContext context = new GlobalSessionContext(environment);
        // Shared with all three commands; its contents are printed after opening and again after
        // closing.
        Map<String, Object> sessionMap = new HashMap<>();

        OpenScript open = new OpenScript();
        open.setSessionMap(sessionMap);
        open.setGlobalSessionContext(context);
        open.setScript("Function Greet(names)\r\n    Greet = \"Hello \" & Join(names, \", \")\r\nEnd Function\r\n");
        open.setParameters(Map.of("uuid", new StringValue(UUID.randomUUID().toString())));
        open.execute("Default", "MANUAL");
        System.out.println("Opened session 'Default': " + sessionMap);

        ExecuteFunction execute = new ExecuteFunction();
        execute.setSessionMap(sessionMap);
        execute.setGlobalSessionContext(context);
        // 'Default' must match the session name given to open.execute; the ListValue of two names
        // is passed as Greet's single names argument.
        Value result = execute.execute("Default", "Greet",
                new ListValue(List.of(new StringValue("Ada"), new StringValue("Grace"))));
        System.out.println("Greet returned: " + result);

        CloseScript close = new CloseScript();
        close.setSessionMap(sessionMap);
        close.setGlobalSessionContext(context);
        close.execute("Default");
        System.out.println("Closed session 'Default': " + sessionMap);
    }
}
