/*
 * Creates the live wallpaper service twice to check that the packaged wallpaper is unpacked into
 * ldengine/wallpaper/resource under the files dir only while no unpacked copy exists. A second
 * test gets a GL engine from onCreateEngine, takes it through surface creation and visibility
 * changes, and reads what it handed to the engine from Cocos2dxResourceLoader's static fields.
 * Those fields are shared static state.
 */
package co.jaldera.extension.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.jaldera.livewallpaper.ld906040.service.LDLivewWallpaperService;

import org.cocos2dx.lib.Cocos2dxResourceLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * LDLivewWallpaperService as the wallpaper picker binds it; in this package to see the engine's
 * renderer.
 */
@RunWith(RobolectricTestRunner.class)
public class LDLivewWallpaperServiceTest {

    @Test
    public void createUnpacksTheWallpaperWhenMissingAndLeavesAnUnpackedOne() throws Exception {
        LDLivewWallpaperService service =
                Robolectric.buildService(LDLivewWallpaperService.class).create().get();
        File locker = new File(service.getFilesDir(), "ldengine/wallpaper/resource/locker.xml");
        assertTrue(new String(Files.readAllBytes(locker.toPath()), StandardCharsets.UTF_8)
                .contains("<locker"));
        assertTrue(new File(locker.getParentFile(), "background/bg.png").isFile());
        // No wallpaper.ld file may remain in the files dir once create has returned.
        assertFalse(new File(service.getFilesDir(), "wallpaper.ld").exists());

        // locker.xml is overwritten before a second service is created, so the unchanged "edited"
        // text proves an existing unpacked copy is not replaced.
        Files.write(locker.toPath(), "edited".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(LDLivewWallpaperService.class).create();
        assertEquals("edited", new String(Files.readAllBytes(locker.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void engineHandsTheSceneToTheEngineAndFollowsVisibility() {
        LDLivewWallpaperService service =
                Robolectric.buildService(LDLivewWallpaperService.class).create().get();
        LDGLWallpaperService.GLEngine engine =
                (LDGLWallpaperService.GLEngine) service.onCreateEngine();

        // A null surface holder is enough here; surface creation sets the scene dir, turns the
        // builtin flag off and registers the service as listener.
        engine.onSurfaceCreated(null);
        assertEquals(service.getFilesDir() + "/ldengine/wallpaper/resource/",
                Cocos2dxResourceLoader.sSceneDir);
        assertFalse(Cocos2dxResourceLoader.sSceneBuiltin);
        assertSame(service, Cocos2dxResourceLoader.sSceneListener);
        assertTrue(engine.renderer.isRunning());

        // Hiding pauses and showing resumes the same renderer object.
        engine.onVisibilityChanged(false);
        assertFalse(engine.renderer.isRunning());
        engine.onVisibilityChanged(true);
        assertTrue(engine.renderer.isRunning());
    }
}
