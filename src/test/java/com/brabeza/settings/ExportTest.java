/*
 * Exports the project twice through the running program, first from the print button of the page
 * setup frame and then from the menu. Each time it checks the file chooser, the written file and
 * the status line. The first copy is loaded and exported again, and that file is compared with the
 * project file, element by element with numeric attributes normalized. save waits on the status
 * line, which names the file once the export has written it.
 */
package com.brabeza.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.jupiter.api.Test;

import com.brabeza.Document;

/**
 * Export: the page setup's export button applies, then the project is written where the user chooses.
 */
class ExportTest
{
    @Test
    void exportButtonAppliesAndWritesTheProjectThatLoadsBack() throws Exception
    {
        TestSupport.startProgram();
        Path folder = Files.createTempDirectory("export");
        PageSetupDialog dialog = PageSetupTest.open();
        JFrame frame = PageSetupTest.frame();
        // The margins are entered before the button is pressed. The stored left margin reads back
        // as 144.0 for the '2' typed, which is 72 for each unit entered.
        TestSupport.onEdt(() -> PageSetupTest.setMargins(dialog, "2", "1", "1", "1"));
        // The click goes through later because it opens the file chooser, which would otherwise
        // hold this thread.
        TestSupport.later(() -> TestSupport.button(frame, Text.getMessage("print.button.print")).doClick());
        JFileChooser chooser = chooser();
        assertEquals("144.0", PrefStore.read("print.marginLeft"));
        assertTrue(chooser.getFileFilter() instanceof DefaultFileFilter);
        assertEquals("Project files (*.xml)", chooser.getFileFilter().getDescription());
        File copy = save(chooser, folder.resolve("copy").toFile());

        // the same document: loaded and written again, it holds what the project file holds
        Document.load(copy.getPath()).exportTo(folder.resolve("again").toString());
        // Only the root and its direct children are compared, so this checks that a reloaded
        // export writes the same top-level content as the project file.
        assertEquals(elements(TestSupport.PROJECT), elements(folder.resolve("again").toString()));
        assertEquals("Exported to: " + copy.getPath(), TestSupport.find(AppContext.mainWindow, StatusBar.class, s -> true).getText());

        // from the menu: the chooser opens in the folder of the last export; the extension is added
        TestSupport.later(() -> PageSetupTest.menuItem("main.menu.export").doClick());
        chooser = chooser();
        // The chooser from the menu opens in the folder used by the previous export.
        assertEquals(folder.toFile(), chooser.getCurrentDirectory());
        File second = save(chooser, folder.resolve("second").toFile());
        // The name was given with no extension; the path read from the status line shows that .xml
        // was added.
        assertEquals(folder.resolve("second.xml").toFile(), second);
        assertEquals(12, Document.load(second.getPath()).getRegions().size());
    }

    // the root and its children with their attributes, numbers read as numbers
    private static List<String> elements(String path) throws Exception
    {
        Element root = new SAXBuilder().build(new File(path)).getRootElement();
        // Only the root and its direct children are collected; deeper elements are not compared.
        List<Element> all = new ArrayList<Element>(List.of(root));
        all.addAll(root.getChildren());
        List<String> out = new ArrayList<String>();
        for (Element e : all)
        {
            Map<String, String> attributes = new TreeMap<String, String>();
            for (Object o : e.getAttributes())
            {
                String value = ((Attribute) o).getValue();
                // Values made only of digits and dots are parsed as doubles, so '2' and '2.0'
                // compare equal. The TreeMap sorts attributes by name, so their order in the file
                // does not matter.
                attributes.put(((Attribute) o).getName(), value.matches("[0-9.]+") ? Double.valueOf(value).toString() : value);
            }
            out.add(e.getName() + attributes);
        }
        return out;
    }

    private static JFileChooser chooser() throws Exception
    {
        // Finds the dialog by the JFileChooser it contains, whatever its title.
        JDialog dialog = TestSupport.window(JDialog.class, w -> TestSupport.find(w, JFileChooser.class, c -> true) != null);
        return TestSupport.find(dialog, JFileChooser.class, c -> true);
    }

    // approves the name in the chooser; the file the status line names once written
    private static File save(JFileChooser chooser, File file) throws Exception
    {
        TestSupport.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Polls up to 50 times at 100 ms, about five seconds, until the status line names the
        // file.
        for (int i = 0; i < 50 && !StatusBar.getCurrentStatus().contains(file.getName()); i++)
        {
            Thread.sleep(100);
        }
        // The path is read back from the status text rather than taken from the argument, so the
        // returned file includes any extension the export added.
        return new File(StatusBar.getCurrentStatus().substring("Exported to: ".length()));
    }
}
