/*
 * Lists running processes by running tasklist through the system terminal, splitting each output
 * line on whitespace and turning lines that yield exactly six tokens into WindowsProcess records.
 * The terminal process and its reader are closed by try-with-resources whether reading succeeds or
 * fails.
 */
package com.github.fenvoza.x.sys.impl.windows;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.stream.TextReader;
import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.sys.XSystem;
import com.github.fenvoza.x.sys.process.ProcessRetriever;
import com.github.fenvoza.x.sys.process.SystemProcess;
import com.github.fenvoza.x.sys.terminal.TerminalProcess;
import com.github.fenvoza.x.tokenizer.RegexSplitTokenizer;
import com.github.fenvoza.x.worker.ParseWorker;

import java.io.IOException;

import javax.annotation.Nonnull;

public class WindowsProcessRetriever implements ProcessRetriever {
    /**
     * Splits on whitespace; the tokenizer drops the empty tokens between padded columns, so a
     * process line gives six tokens however its columns are spaced.
     */
    private final RegexSplitTokenizer tokenizer = new RegexSplitTokenizer("\\s");

    @Override // com.github.fenvoza.x.sys.process.ProcessRetriever
    @Nonnull
    public Iterable<SystemProcess> retrieve() throws IOException {
        // Collected here and returned only after every line has been read.
        XList<SystemProcess> processes = new XArrayList<>();
        try (TerminalProcess process = XSystem.getTerminal().runInShell("tasklist");
             TextReader reader = new TextReader(process)) {
            for (String line : reader.readLines()) {
                try {
                    XView<String> data = this.tokenizer.tokenize(line);
                    // Six tokens match a row such as "java.exe 1234 Console 1 12,345 K", where the
                    // fifth token is the number and the sixth is the unit. The header line splits
                    // into eight tokens and the separator row into five, so both are skipped. An
                    // image name containing spaces also yields more than six tokens, so that
                    // process is silently left out.
                    if (data.size() == 6) {
                        String name = data.get(0);
                        int pid = ParseWorker.toInt(data.get(1));
                        String sessionName = data.get(2);
                        int sessionId = ParseWorker.toInt(data.get(3));
                        // For example, "12,345" becomes "12345", and 12345 * 1024 gives 12,641,280
                        // bytes.
                        String memoryText = data.get(4);
                        // Memory usage is given in kilobytes, possibly with '.' or ',' as thousands separator
                        Bytes memoryUsage = new Bytes(ParseWorker.toLong(memoryText.replace(".", "").replace(",", "")) * 1024L);
                        processes.add(new WindowsProcess(pid, name, memoryUsage, sessionId, sessionName));
                    }
                } catch (NumberFormatException e) {
                    // A single unparsable number aborts the whole listing, and any processes
                    // already collected are discarded.
                    throw new IOException(e);
                }
            }
        }
        return processes;
    }
}
