/*
 * Languages that ExternalEnvironment.openFunction accepts for an external function.
 */
package com.velverex.bot.service;

public enum SupportedLanguage {
    PYTHON_2,
    PYTHON_3,
    CSHARP,
    JAVASCRIPT,
    VBSCRIPT,
    CUSTOM
}
