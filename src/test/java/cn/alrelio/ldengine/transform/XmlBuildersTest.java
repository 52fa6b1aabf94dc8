/*
 * Runs the theme XML builders into a directory under the app's files dir and reads the output back
 * with JDOM to check element names, attributes and copied files. picture writes a four-byte file
 * into the cache dir whose first byte differs per call, so each copy can be compared byte for byte
 * with its own source. The locker and sprite builders collect items first and write everything on
 * build, which returns true on success. The manifest test reads its output through Manifest, so
 * the writer and the reader are checked against each other.
 */
package cn.alrelio.ldengine.transform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.alrelio.ldengine.manifest.Manifest;
import cn.alrelio.ldengine.transform.locker.LockerXmlBuilder;
import cn.alrelio.ldengine.transform.locker.item.BackgroundItem.BackgroundItemData;
import cn.alrelio.ldengine.transform.manifest.ManifestXmlBuilder;
import cn.alrelio.ldengine.transform.sprite.SprintXmlBuilder;
import cn.alrelio.ldengine.transform.sprite.item.DecorationItem;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class XmlBuildersTest {

    /**
     * All three tests write into this same directory.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "theme");

    /**
     * The parent directories are created because the "in" subfolder does not exist on the first
     * call; value becomes the first byte, so for example bg1.jpg starts with 1 and mod.png with 2.
     */
    private File picture(String name, int value) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] { (byte) value, 1, 2, 3 });
        return file;
    }

    /**
     * A new SAXBuilder parses the whole file, and only the root element is returned.
     */
    private static Element read(File file) throws Exception {
        return new SAXBuilder().build(file).getRootElement();
    }

    @Test
    public void lockerXmlHoldsTheLockerItsBackgroundAndDecorationsAndCopiesThePictures()
            throws Exception {
        File bg = picture("bg1.jpg", 1);
        File modifier = picture("mod.png", 2);
        LockerXmlBuilder builder = new LockerXmlBuilder(dir.getPath(), "720", "1280", "10");
        // The second background entry has a blank width; the assertions expect it to be left out
        // of the XML and its picture not copied, so a single img remains.
        builder.addBackground("5", Arrays.asList(
                new BackgroundItemData("720", "1280", bg.getPath()),
                new BackgroundItemData(" ", "1280", picture("no.jpg", 3).getPath())),
                modifier.getPath());
        // Of the three text items the second has empty content and the third a null src; only the
        // first is expected in the output.
        builder.addDecoration(Arrays.asList(
                new DecorationItem.TextItemData("10", "20", "clock", "12:00", "24", "Serif", "time"),
                new DecorationItem.TextItemData("10", "20", "date", "", "24", "Serif", "date"),
                new DecorationItem.TextItemData("10", "20", "week", "Mon", "24", "Serif", null)));

        assertTrue(builder.build());

        Element locker = read(new File(dir, "resource/locker.xml"));
        assertEquals("locker", locker.getName());
        assertEquals("720", locker.getAttributeValue("width"));
        assertEquals("1280", locker.getAttributeValue("height"));
        assertEquals("10", locker.getAttributeValue("engver"));
        Element background = locker.getChild("background");
        assertEquals("5", background.getAttributeValue("duration"));
        // Paths in the XML are relative to the resource directory, and pictures go under
        // background/ keeping their file names.
        assertEquals("background/mod.png", background.getAttributeValue("modifier"));
        assertEquals(1, background.getChildren("img").size());
        Element img = background.getChild("img");
        assertEquals("720", img.getAttributeValue("width"));
        assertEquals("background/bg1.jpg", img.getAttributeValue("src"));
        assertEquals(1, locker.getChild("decoration").getChildren("text").size());
        Element text = locker.getChild("decoration").getChild("text");
        assertEquals("clock", text.getAttributeValue("name"));
        assertEquals("12:00", text.getAttributeValue("content"));
        assertEquals("Serif", text.getAttributeValue("fontname"));
        assertEquals("time", text.getAttributeValue("src"));
        assertArrayEquals(Files.readAllBytes(bg.toPath()),
                Files.readAllBytes(new File(dir, "resource/background/bg1.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(modifier.toPath()),
                Files.readAllBytes(new File(dir, "resource/background/mod.png").toPath()));
        // The skipped entry's picture must not be copied either.
        assertTrue(!new File(dir, "resource/background/no.jpg").exists());

        try {
            // An existing file given as the save path has to be rejected by the constructor
            // itself, before any build.
            new LockerXmlBuilder(bg.getPath(), "720", "1280", "10");
            fail("a save path that is a file was taken");
        } catch (Exception expected) {
        }
    }

    @Test
    public void spriteXmlListsItsImagesAndCopiesEachBesideIt() throws Exception {
        File image = picture("star.png", 4);
        SprintXmlBuilder builder = new SprintXmlBuilder(dir.getPath(), "uid-1", "clock");
        builder.addImg(image.getPath(), "100", "50", "1.5", "90");

        assertTrue(builder.build());

        // The sprite XML and its images sit directly in dir, not under resource, and src holds the
        // bare file name.
        Element sprite = read(new File(dir, "Sprite.xml"));
        assertEquals("Sprite", sprite.getName());
        assertEquals("uid-1", sprite.getAttributeValue("name"));
        assertEquals("clock", sprite.getAttributeValue("type"));
        Element img = sprite.getChild("resources").getChild("img");
        assertEquals("star.png", img.getAttributeValue("src"));
        assertEquals("100", img.getAttributeValue("width"));
        assertEquals("50", img.getAttributeValue("height"));
        assertEquals("1.5", img.getAttributeValue("scale"));
        assertEquals("90", img.getAttributeValue("rotate"));
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                Files.readAllBytes(new File(dir, "star.png").toPath()));
    }

    @Test
    public void manifestXmlReadsBackThroughManifest() throws Exception {
        ManifestXmlBuilder builder = new ManifestXmlBuilder(dir.getPath());
        builder.setName("星空");
        builder.setAuthor("jaldera");
        builder.setPublicDate("2026-12-13");
        builder.setProfile("动态星空");
        builder.setIcon(picture("icon.png", 5).getPath());
        builder.setLabels("star,night");
        builder.setUid("uid-2");

        assertTrue(builder.build());

        Manifest manifest = new Manifest(read(new File(dir, "manifest.xml")));
        assertEquals("星空", manifest.getName());
        assertEquals("jaldera", manifest.getAuthor());
        assertEquals("2026-12-13", manifest.getPublicDate());
        assertEquals("动态星空", manifest.getProfile());
        // The icon path read back equals the source path, not a copied location; picture rewrites
        // the same file with the same bytes, so its path is the same as the one given to setIcon.
        assertEquals(picture("icon.png", 5).getPath(), manifest.getIconPath());
        assertEquals("star,night", manifest.getLabels());
        assertEquals("uid-2", manifest.getUUID());
    }
}
