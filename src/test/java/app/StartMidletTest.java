package app;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartMidletTest {

    @Test
    public void splashRunsToTheMainMenu() {
        StartMidlet midlet = Phone.start();
        assertSame(midlet.menuScreen, Phone.current());
        for (int frame = 0; frame <= 5; frame++) Phone.paint();
        assertSame(midlet.menuScreen.menu, Phone.current());
        assertEquals(0, midlet.menuScreen.menu.screen);
    }
}
