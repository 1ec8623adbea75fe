// Runs JavaScript functions for the external environment under Nashorn: jjs -scripting wrapper.js -- <log level>
// Reads one JSON request a line ({"filePath", "functionName", "args"}) until standard input ends. With a function name
// it loads the script and calls that function with args as its parameters, answering {"result": ...}; without one it
// runs the script with args[0] as its command line and answers what it printed. A failure answers "bot error".
var System = java.lang.System;
var LEVELS = ["OFF", "FATAL", "ERROR", "WARN", "INFO", "DEBUG", "TRACE", "ALL"];
var logLevel = LEVELS.indexOf(String(arguments[0]).toUpperCase());
var global = this;
// replies are the only lines on standard output: what the script and its functions print goes to standard error
var reply = print;
print = echo = function() { System.err.println(Array.prototype.join.call(arguments, " ")); };
System.setOut(System.err);

function log(level, message) {
    if (LEVELS.indexOf(level) <= logLevel) System.err.println(new Date().toISOString() + " " + level + " wrapper.js - " + message);
}

function runScript(filePath, commandLine) {
    var command = [System.getProperty("java.home") + "/bin/jjs", "-scripting", filePath, "--"].concat(commandLine ? String(commandLine).split(" ") : []);
    var process = new java.lang.ProcessBuilder(Java.to(command, "java.lang.String[]")).redirectError(java.lang.ProcessBuilder.Redirect.INHERIT).start();
    process.getOutputStream().close();
    var output = new java.util.Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A");
    var printed = output.hasNext() ? output.next() : "";
    var exitCode = process.waitFor();
    if (exitCode != 0) throw new Error("script exited with " + exitCode);
    return printed;
}

var requests = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8"));
var line;
while ((line = requests.readLine()) != null) {
    try {
        log("DEBUG", "request " + line);
        var request = JSON.parse(line);
        var args = request.args || [];
        if (request.functionName) {
            load(request.filePath);
            reply(JSON.stringify({result: global[request.functionName].apply(global, args)}));
        } else {
            reply(JSON.stringify({result: runScript(request.filePath, args[0])}));
        }
    } catch (e) {
        System.err.println("unable to run the request: " + e);
        reply("bot error");
    }
}
log("INFO", "input ended, exiting");
