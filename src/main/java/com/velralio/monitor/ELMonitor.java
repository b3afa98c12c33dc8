/*
 * Hands out one lazily created module per kind of monitoring data and keeps them in a static map
 * keyed by the enum constant's name. getModule picks the module class by constant and creates it
 * on the first request. Later requests get the same instance, so every client adding one kind of
 * record shares one buffer.
 */
package com.velralio.monitor;

import com.velralio.monitor.modules.bundle.BundleModule;
import com.velralio.monitor.modules.businessline.BusinessLineModule;
import com.velralio.monitor.modules.crash.CrashModule;

import java.util.HashMap;

/**
 * 前端监控系统入口类 单例
 * 将业务线、Bundle Info等前端信息汇集到此模块，并且以模块名为分类路由给具体处理模块
 * 具体处理模块包括：
 * 1. 业务线监控模块
 * 2. bundle监控模块
 * 3. 应用运行期间crash信息收集模块
 */

public class ELMonitor {
    private static ELMonitor instance = null;
    /**
     * Static, so the cache is shared however many ELMonitor objects exist; keys are the constant
     * names, for example "CRASH".
     */
    private static HashMap<String, IModule> modules = new HashMap<String, IModule>();

    public enum MODULENAME {
        BUSINESSLINE,
        JSBUNDLE,
        CRASH
    }

    public static ELMonitor getInstance(){
        if(instance == null){
            instance = new ELMonitor();
        }
        return instance;
    }

    /**
     * 模块路由转发
     */
    public IModule getModule(MODULENAME moduleName){
        if(moduleName == MODULENAME.BUSINESSLINE){
            IModule module = modules.get(moduleName.toString());
            if(module == null){
                module = new BusinessLineModule();
                modules.put(moduleName.toString(), module);
            }
            return module;
        } else if(moduleName == MODULENAME.JSBUNDLE){
            IModule module = modules.get(moduleName.toString());
            if(module == null){
                module = new BundleModule();
                modules.put(moduleName.toString(), module);
            }
            return module;
        } else if(moduleName == MODULENAME.CRASH){
            IModule module = modules.get(moduleName.toString());
            if(module == null){
                module = new CrashModule();
                modules.put(moduleName.toString(), module);
            }
            return module;
        } else {
            // Reached only when moduleName is null, since all three constants are handled above.
            return null;
        }
    }

}
