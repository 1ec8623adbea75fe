/*
 * Maps each supported language to the argument list that launches its wrapper. Each constant fills
 * a comma-separated template with the function location and log level, then splits it on commas
 * into ProcessBuilder arguments. The Python, JavaScript and custom executables come from
 * Configuration.
 */
package com.velverex.externalfunction;

import java.io.File;
import java.nio.file.Paths;

public enum Language {
    PYTHON_2 {
        @Override
        String[] getCommand(final String location, final String logLevel) {
            // For example, with the default python, location /x/id and level INFO, the result is
            // [python, /x/id/wrapper.py, INFO]. A comma in any path or configured value splits it
            // into extra arguments.
            return String.format(Configuration.externalConfig().getPython2Install() + ",%s/wrapper.py,%s", location, logLevel).split(",");
        }
    },
    PYTHON_3 {
        @Override
        String[] getCommand(final String location, final String logLevel) {
            return String.format(Configuration.externalConfig().getPython3Install() + ",%s/wrapper.py,%s", location, logLevel).split(",");
        }
    },
    CSHARP {
        @Override
        String[] getCommand(final String location, final String logLevel) {
            // The executable sits inside the location directory, joined with the platform
            // separator, and runs without an interpreter.
            return String.format("%s%sVelveRex.ManagedDLLWrapper.exe,%s", location, File.separator, logLevel).split(",");
        }
    },
    JAVASCRIPT {
        @Override
        String[] getCommand(final String location, final String logLevel) {
            return String.format(Paths.get(Configuration.externalConfig().getJavaHome(), "bin", "jjs.exe").toString() + ",-scripting,%s/wrapper.js,--,%s", location, logLevel).split(",");
        }
    },
    VBSCRIPT {
        @Override
        String[] getCommand(final String location, final String logLevel) {
            return String.format("cscript.exe,/nologo,%s/wrapper.vbs,%s", location, logLevel).split(",");
        }
    },
    CUSTOM {
        @Override
        String[] getCommand(final String location, final String logLevel){
            // The template has one %s, so only location is appended and logLevel is ignored. A
            // configured command may carry its own comma-separated arguments.
            return String.format(Configuration.externalConfig().getCustomCommand() + ",%s", location, logLevel).split(",");
        }
    };

    abstract String[] getCommand(final String location, final String logLevel);
}
