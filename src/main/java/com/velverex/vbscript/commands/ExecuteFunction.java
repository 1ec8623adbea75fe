/*
 * Runs a named function, or the whole script when the name is blank, in a VBScript session opened
 * by OpenScript, and returns the result as text. execute checks that the session exists and
 * converts the bot Value arguments to plain Java objects. It packs the script path, name and
 * arguments into an ExternalInput, serializes it as JSON and sends it through the external
 * environment's callFunction. The JSON reply is parsed, and its escapedResult or result field
 * becomes a StringValue. Every exception is rethrown as a BotCommandException with the run error
 * message.
 */
package com.velverex.vbscript.commands;

import com.velverex.bot.service.ExternalInput;
import com.velverex.bot.service.GlobalSessionContext;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.BooleanValue;
import com.velverex.botcommand.data.impl.DictionaryValue;
import com.velverex.botcommand.data.impl.ListValue;
import com.velverex.botcommand.data.impl.NumberValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.botcommand.exception.BotCommandException;
import com.velverex.vbscript.helper.Constants;
import com.velverex.vbscript.helper.EscapeUtil;
import com.velverex.vbscript.helper.JsonUtil;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExecuteFunction {

    private static Logger logger = LogManager.getLogger(ExecuteFunction.class);

    private Map<String, Object> sessionMap;

    private GlobalSessionContext globalSessionContext;

    /**
     * A blank or null name selects stand-alone mode: the name is sent as null and arguments are
     * flattened differently (see convertValueToObject).
     */
    private ImmutablePair<String, Object> handleFunctionNameAndArguments(String functionName, Value arguments) {
        String funcName;
        boolean standAloneScript;
        if (StringUtils.isNotBlank(functionName)) {
            funcName = functionName;
            standAloneScript = false;
        } else {
            funcName = null;
            standAloneScript = true;
        }
        Object args = handleFunctionArguments(arguments, standAloneScript);
        return ImmutablePair.of(funcName, args);
    }

    public Value execute(String session, String functionName, Value arguments) throws BotCommandException {
        logger.traceEntry("VBScript execute function called");
        try {
            // Sessions are added by OpenScript and removed by CloseScript; an unknown session
            // fails here before any conversion or external call.
            if (!sessionMap.containsKey(session)) {
                throw new IllegalStateException(Constants.MESSAGES.getString("vbscript.run.invalid.session", session));
            }
            logger.debug("VBScript: Execute Command execution is about to begin.");
            ImmutablePair<String, Object> pair = handleFunctionNameAndArguments(functionName, arguments);
            functionName = pair.left;
            Object args = pair.right;
            logger.debug("VBScript: functionName:{}, arguments:{}", functionName, arguments);
            UUID functionId = (UUID) sessionMap.get(session);
            // The script path comes from the entry OpenScript stored under the UUID string. The
            // arguments travel as a one-element array, so a list or dictionary reaches the script
            // as a single parameter.
            String inputString = JsonUtil.toJson(getExternalInput(functionId, functionName, args));
            logger.debug("session: {}, callFunction: {}, input:{}", session, functionId, inputString);
            String result = globalSessionContext.getExternalEnvironment().callFunction(functionId, inputString);

            // The reply is parsed as a JSON object. A non-null escapedResult is unescaped and
            // used; otherwise the result field is read directly.
            HashMap<String, Object> map = JsonUtil.fromJson(result);
            result = escapeResult(map);

            logger.debug("session: {}, callFunction returned: {}", session, result);
            logger.debug("VBScript: Execute Command execution ended.");
            return logger.traceExit(new StringValue(result));
        } catch (Exception e) {
            // functionName was reassigned from the pair, so in stand-alone mode this message is
            // built with null.
            throw new BotCommandException(Constants.MESSAGES.getString("vbscript.run.generic.error", functionName), e);
        }
    }

    public void setSessionMap(Map<String, Object> sessionMap) {
        this.sessionMap = sessionMap;
    }

    public void setGlobalSessionContext(GlobalSessionContext globalSessionContext) {
        this.globalSessionContext = globalSessionContext;
    }

    private Object handleFunctionArguments(Value arg, boolean standAloneScript) {
        return arg != null ? convertValueToObject(arg, standAloneScript) : null;
    }

    private Object convertValueToObject(Value arg, boolean standAloneScript) {

        Object obj;
        if (arg instanceof StringValue) {
            obj = ((StringValue) arg).get();
        } else if (arg instanceof NumberValue) {
            obj = ((NumberValue) arg).get();
        } else if (arg instanceof BooleanValue) {
            obj = ((BooleanValue) arg).get();
        } else if (arg instanceof ListValue) {
            // In stand-alone mode a list becomes one string: each item is turned into text with
            // String.valueOf and the items are joined by single spaces. Three items therefore
            // yield a string with two separating spaces, and nested values are not converted.
            if (standAloneScript) {
                List<Value> list = ((ListValue) arg).get();
                obj = list.stream().map(String::valueOf).collect(Collectors.joining(" "));
            } else {
                obj = convertListValueToObject((ListValue) arg);
            }
        } else if (arg instanceof DictionaryValue) {
            // Dictionaries have no such flattening, so they are rejected in stand-alone mode. Any
            // other Value type is rejected in both modes.
            if (standAloneScript) {
                throw new BotCommandException(String.format("Input parameter '%s' is an unsupported type by the stand alone VBScript", arg.getClass().getSimpleName()));
            } else {
                obj = convertDictionaryValueToObject((DictionaryValue) arg);
            }
        } else {
            throw new BotCommandException(String.format("Input parameter '%s' is an unsupported type by the VBScript command", arg.getClass().getSimpleName()));
        }
        return obj;
    }

    /**
     * Items are converted recursively with standAloneScript false, so nested lists and
     * dictionaries keep their structure.
     */
    private Object convertListValueToObject(ListValue arg) {
        List<Value> listValue = arg.get();
        List<Object> newList = new ArrayList<>();
        listValue.forEach(val -> {
            newList.add(convertValueToObject(val, false));
        });
        return newList;
    }

    /**
     * For example, a dictionary {count: NumberValue, tags: ListValue} becomes a HashMap in which
     * count holds the result of NumberValue.get and tags holds an ArrayList of converted items;
     * key order is not kept.
     */
    private Object convertDictionaryValueToObject(DictionaryValue arg) {
        Map<String, Object> parameters = new HashMap<>();
        Map<String, Value> valueMap = arg.get();
        Set<String> keys = valueMap.keySet();
        for (String key : keys) {
            Object tempObj = convertValueToObject(valueMap.get(key), false);
            parameters.put(key, tempObj);
        }
        return parameters;
    }

    private ExternalInput getExternalInput(UUID functionId, String functionName, Object args) {
        // Paths.get re-parses the string form of the Path that OpenScript stored under this UUID
        // string.
        return new ExternalInput(Paths.get(sessionMap.get(functionId.toString()).toString()),
                functionName,
                new Object[]{args});
    }

    private String escapeResult(HashMap<String, Object> map) {
        if (null != map.get("escapedResult")) {
            return EscapeUtil.unEscape(map.get("escapedResult").toString());
        } else {
            return map.get("result").toString();
        }
    }
}
