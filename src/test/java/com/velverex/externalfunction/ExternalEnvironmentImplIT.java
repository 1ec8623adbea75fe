/*
 * Starts language processes through ExternalEnvironmentImpl and calls into them. A Python script
 * with a few functions and a main block is written to the temp folder and called by function name
 * with one JSON argument. The tests also cover the Python 2 wrapper folder, a custom
 * comma-separated command, copying of externalfunctions entries from a jar, and close ending every
 * child process. Each test gets a fresh environment in setUp, and tearDown closes it.
 */
package com.velverex.externalfunction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velverex.bot.service.ExternalInput;
import com.velverex.bot.service.SupportedLanguage;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the wrappers of the packaged jar in child processes: needs python3, and stubs/ first on PATH.
 */
class ExternalEnvironmentImplIT {

    @TempDir
    Path dir;

    private ExternalEnvironmentImpl environment;
    private Path script;

    @BeforeEach
    void setUp() throws Exception {
        environment = new ExternalEnvironmentImpl(Files.createDirectory(dir.resolve("execution")).toString());
        // total sums a list and describe doubles the count. fail always raises. When run as a
        // program, the script prints its command-line arguments joined by '|'.
        script = Files.writeString(dir.resolve("functions.py"), String.join("\n",
                "import sys",
                "def total(numbers):",
                "    return sum(numbers)",
                "def describe(item):",
                "    return '%s x%d' % (item['name'], item['count'] * 2)",
                "def fail():",
                "    raise ValueError('failing on purpose')",
                "if __name__ == '__main__':",
                "    print('|'.join(sys.argv[1:]))",
                ""));
    }

    @AfterEach
    void tearDown() {
        environment.close();
    }

    /**
     * Serializes the script path, function name and single argument to JSON with Jackson and
     * returns the raw JSON reply.
     */
    private String call(UUID id, String functionName, Object argument) throws Exception {
        return environment.callFunction(id, new ObjectMapper().writeValueAsString(
                new ExternalInput(script, functionName, new Object[]{argument})));
    }

    @Test
    void python3FunctionsAndStandaloneScript() throws Exception {
        UUID id = UUID.randomUUID();
        environment.openFunction(id, SupportedLanguage.PYTHON_3);

        // total of 1, 2 and 3 is 6.
        assertEquals("{\"result\": 6}", call(id, "total", List.of(1, 2, 3)));
        // describe doubles count 2 to give "pen x4".
        assertEquals("{\"result\": \"pen x4\"}", call(id, "describe", Map.of("name", "pen", "count", 2)));
        // A null function name runs the script as a program, "a b c" becomes three arguments, and
        // print adds the trailing newline.
        assertEquals("{\"result\": \"a|b|c\\n\"}", call(id, null, "a b c"));
        // A Python exception surfaces as a RuntimeException with a fixed message rather than the
        // Python text.
        RuntimeException error = assertThrows(RuntimeException.class, () -> call(id, "fail", List.of()));
        assertEquals("Unexpected error running python3 external language function", error.getMessage());
        // the wrapper answers again after a failure
        assertEquals("{\"result\": 0}", call(id, "total", List.of()));

        environment.closeFunction(id);
        // Once the function is closed, both a call and a second close raise NullPointerException
        // with a message naming the id.
        NullPointerException closed = assertThrows(NullPointerException.class, () -> call(id, "total", List.of()));
        assertEquals("No active function with id " + id + " available to be called.", closed.getMessage());
        closed = assertThrows(NullPointerException.class, () -> environment.closeFunction(id));
        assertEquals("No active function with id " + id + " available to be closed.", closed.getMessage());
    }

    @Test
    void python2RunsThroughItsOwnWrapperFolder() throws Exception {
        UUID id = UUID.randomUUID();
        environment.openFunction(id, SupportedLanguage.PYTHON_2);

        // Opening a Python 2 function writes wrapper.py into a folder named after the id inside
        // the execution directory.
        assertTrue(Files.isRegularFile(Path.of(environment.getExecutionDirectory(), id.toString(), "wrapper.py")));
        assertEquals("{\"result\": 10}", call(id, "total", List.of(4, 6)));
    }

    @Test
    void customCommandGetsTheFunctionFolderAndItsDeathIsReported() throws Exception {
        // Answers each stdin line with argv[1] and the line, and flushes so each reply arrives at
        // once.
        Path echo = Files.writeString(dir.resolve("echo.py"), String.join("\n",
                "import sys",
                "for line in sys.stdin:",
                "    print(sys.argv[1] + ' ' + line.strip())",
                "    sys.stdout.flush()",
                ""));
        UUID id = UUID.randomUUID();
        // The command is split at commas into program and arguments.
        environment.setCustomCommand("python3," + echo);
        environment.openFunction(id, SupportedLanguage.CUSTOM);
        // The reply starts with the function's own folder, so that folder is passed to the command
        // as the next argument.
        assertEquals(Path.of(environment.getExecutionDirectory(), id.toString()) + " ping",
                environment.callFunction(id, "ping"));

        UUID dying = UUID.randomUUID();
        // Reads one request, then exits with the message on stderr and without replying.
        environment.setCustomCommand("python3,-c,import sys; sys.stdin.readline(); sys.exit('gone without reply')");
        environment.openFunction(dying, SupportedLanguage.CUSTOM);
        RuntimeException error = assertThrows(RuntimeException.class, () -> environment.callFunction(dying, "ping"));
        // The error is expected to carry the dead process's message.
        assertTrue(error.getMessage().contains("gone without reply"), error.getMessage());
    }

    @Test
    void initFunctionCopiesExternalFunctionsOncePerJar() throws Exception {
        Path bot = dir.resolve("bot.jar");
        // Each entry's content is its own name, so the copied file shows where it came from.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(bot.toFile()))) {
            for (String name : new String[]{"externalfunctions/lib/helper.py", "other/skipped.py"}) {
                jar.putNextEntry(new JarEntry(name));
                jar.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        Path copied = Path.of(environment.getExecutionDirectory(), "lib", "helper.py");

        // Entries under externalfunctions/ are copied with that prefix stripped, and all other
        // entries are skipped.
        environment.initFunction("first", bot.toString());
        assertEquals("externalfunctions/lib/helper.py", Files.readString(copied));
        assertFalse(Files.exists(Path.of(environment.getExecutionDirectory(), "skipped.py")));
        assertFalse(Files.exists(Path.of(environment.getExecutionDirectory(), "other")));

        Files.delete(copied);
        // A second init with the same jar path copies nothing, so the deleted file stays missing.
        environment.initFunction("second", bot.toString());
        assertFalse(Files.exists(copied));
    }

    @Test
    void closeEndsEveryProcessStillOpen() {
        UUID reopened = UUID.randomUUID();
        environment.openFunction(reopened, SupportedLanguage.PYTHON_3);
        // Opening the same id twice starts a second process without ending the first, giving three
        // live children.
        environment.openFunction(reopened, SupportedLanguage.PYTHON_3);
        environment.openFunction(UUID.randomUUID(), SupportedLanguage.PYTHON_3);
        // Counts only live children of this JVM.
        List<ProcessHandle> children = ProcessHandle.current().children().filter(ProcessHandle::isAlive).toList();
        assertEquals(3, children.size());

        environment.close();

        // close is expected to end all three, including the one whose id was reopened.
        children.forEach(child -> assertFalse(child.isAlive(), "still running: " + child.info()));
    }
}
