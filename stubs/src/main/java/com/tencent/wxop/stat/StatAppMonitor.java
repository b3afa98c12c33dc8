/* Stand-in for Tencent MTA statistics (com.tencent.wxop.stat): one measured interface call - name, sizes, result, time, return code, sampling. */
package com.tencent.wxop.stat;

public class StatAppMonitor implements Cloneable {
    public static final int SUCCESS_RESULT_TYPE = 0;
    public static final int FAILURE_RESULT_TYPE = 1;
    public static final int LOGIC_FAILURE_RESULT_TYPE = 2;

    private String interfaceName;
    private long reqSize;
    private long respSize;
    private int resultType = SUCCESS_RESULT_TYPE;
    private long millisecondsConsume;
    private int returnCode;
    private int sampling = 1;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() { return interfaceName; }
    public void setInterfaceName(String v) { interfaceName = v; }
    public long getReqSize() { return reqSize; }
    public void setReqSize(long v) { reqSize = v; }
    public long getRespSize() { return respSize; }
    public void setRespSize(long v) { respSize = v; }
    public int getResultType() { return resultType; }
    public void setResultType(int v) { resultType = v; }
    public long getMillisecondsConsume() { return millisecondsConsume; }
    public void setMillisecondsConsume(long v) { millisecondsConsume = v; }
    public int getReturnCode() { return returnCode; }
    public void setReturnCode(int v) { returnCode = v; }
    public int getSampling() { return sampling; }
    public void setSampling(int v) { sampling = v; }

    @Override
    public StatAppMonitor clone() {
        try {
            return (StatAppMonitor) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
