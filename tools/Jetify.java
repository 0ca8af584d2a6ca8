/*
 * Rebuilds only the AARs that need it: each input file with no output copy, or one older than its
 * input, is mapped to a same-named file in the output folder. These mappings go in one batch to a
 * jetifier Processor built from the default config, and nothing runs when every output is current.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites the support-library AARs in IN_DIR to androidx into OUT_DIR (the build runs it with
 *  jetifier-processor on the class path): java -cp ... tools/Jetify.java IN_DIR OUT_DIR */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (File from : new File(args[0]).listFiles()) {
            File to = new File(args[1], from.getName());
            // An output with an earlier modified time than its input, as after the input is
            // replaced, is converted again.
            if (!to.exists() || to.lastModified() < from.lastModified()) files.add(new FileMapping(from, to));
        }
        if (files.isEmpty()) return;
        Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null)
                .transform(files, true);
        System.out.println("jetified " + files.size() + " AARs into " + args[1]);
    }
}
