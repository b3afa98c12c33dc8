/* Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the answer to a command (register, set alias ...) - command, result code, arguments, reason. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private String command;
    private long resultCode;
    private String reason;
    private List<String> commandArguments;
    private String category;

    public String getCommand() { return command; }
    public void setCommand(String v) { command = v; }
    public long getResultCode() { return resultCode; }
    public void setResultCode(long v) { resultCode = v; }
    public String getReason() { return reason; }
    public void setReason(String v) { reason = v; }
    public List<String> getCommandArguments() { return commandArguments; }
    public void setCommandArguments(List<String> v) { commandArguments = v; }
    public String getCategory() { return category; }
    public void setCategory(String v) { category = v; }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}, args=" + commandArguments;
    }
}
