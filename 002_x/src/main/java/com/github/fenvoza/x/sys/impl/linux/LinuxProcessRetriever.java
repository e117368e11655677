package com.github.fenvoza.x.sys.impl.linux;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.sys.process.ProcessRetriever;
import com.github.fenvoza.x.sys.process.SystemProcess;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;

/**
 * Reads the running processes from {@code /proc}: the name from {@code comm} and the memory from
 * the resident set size ({@code VmRSS}) in {@code status}, which kernel threads lack (0 then).
 */
public class LinuxProcessRetriever implements ProcessRetriever {
    @Override // com.github.fenvoza.x.sys.process.ProcessRetriever
    @Nonnull
    public Iterable<SystemProcess> retrieve() throws IOException {
        XList<SystemProcess> processes = new XArrayList<>();
        // The glob only requires a leading digit; a name such as "1x" still gets through and fails
        // parseInt below.
        try (DirectoryStream<Path> directories = Files.newDirectoryStream(Paths.get("/proc"), "[0-9]*")) {
            for (Path directory : directories) {
                // Each process is caught on its own, so one that vanishes mid-read only drops
                // itself from the result.
                try {
                    int pid = Integer.parseInt(directory.getFileName().toString());
                    // comm ends with a newline, which trim removes.
                    String name = new String(Files.readAllBytes(directory.resolve("comm")), StandardCharsets.UTF_8).trim();
                    long memoryUsage = 0;
                    // ISO-8859-1 maps every byte to a character, so odd bytes in status never make
                    // readAllLines fail.
                    for (String line : Files.readAllLines(directory.resolve("status"), StandardCharsets.ISO_8859_1)) {
                        // "VmRSS:	    1234 kB"
                        if (line.startsWith("VmRSS:")) {
                            // The kB figure is turned into bytes: "VmRSS: 1234 kB" gives 1234 *
                            // 1024 = 1263616.
                            memoryUsage = Long.parseLong(line.substring(6).trim().split("\\s+")[0]) * 1024L;
                        }
                    }
                    // memoryUsage stays 0 when no VmRSS line was found.
                    processes.add(new SystemProcess(pid, name, new Bytes(memoryUsage)));
                } catch (IOException | NumberFormatException e) {
                    // The process ended while being read, or the entry is no process
                }
            }
        }
        return processes;
    }
}
