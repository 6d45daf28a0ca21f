/*
 * Logging contract with a separate on/off switch for each of its four levels. Messages carry a tag
 * and may carry a Throwable. Byte arrays can be logged as ASCII, binary or hex.
 */
package com.ralvelor.nfclib.interfaces;

/**
 * Logger of the library, with a switch per log level.
 */
public interface ILogger {

    enum LogLevel {
        DEBUG, INFO, WARNING, ERROR
    }

    void enableLogging(LogLevel logLevel);

    void disableLogging(LogLevel logLevel);

    boolean isLoggingEnabled(LogLevel logLevel);

    void log(LogLevel logLevel, String tag, String msg);

    void log(LogLevel logLevel, String tag, String msg, Throwable throwable);

    void logAsciiValue(LogLevel logLevel, String tag, byte[] value);

    void logBinaryValue(LogLevel logLevel, String tag, byte[] value);

    void logHexValue(LogLevel logLevel, String tag, byte[] value);
}
