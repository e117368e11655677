/*
 * Extends the generic process record with the session ID and session name reported for the process
 * on Windows. Both are set once in the constructor and only read back through the getters.
 */
package com.github.fenvoza.x.sys.impl.windows;

import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.sys.process.SystemProcess;

import javax.annotation.Nonnull;

public class WindowsProcess extends SystemProcess {
    private final int sessionId;
    private final String sessionName;

    public WindowsProcess(int processId, @Nonnull String processName, @Nonnull Bytes memoryUsage, int sessionId, @Nonnull String sessionName) {
        super(processId, processName, memoryUsage);
        this.sessionId = sessionId;
        this.sessionName = sessionName;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    @Nonnull
    public String getSessionName() {
        return this.sessionName;
    }
}
