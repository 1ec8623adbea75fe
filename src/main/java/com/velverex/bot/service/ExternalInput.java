package com.velverex.bot.service;

import java.nio.file.Path;

/**
 * Request read by an external language wrapper: the script, the function to call in it and its arguments.
 */
public class ExternalInput {

    private final String filePath;
    private final String functionName;
    private final Object[] args;

    public ExternalInput(final Path filePath, final String functionName, final Object[] args) {
        this.filePath = filePath.toString();
        this.functionName = functionName;
        this.args = args;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFunctionName() {
        return functionName;
    }

    public Object[] getArgs() {
        return args;
    }
}
