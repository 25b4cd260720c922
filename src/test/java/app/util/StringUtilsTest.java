package app.util;

import static org.junit.Assert.assertEquals;

import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void concatenatesInOrderWithNullAsText() {
        assertEquals("a1", StringUtils.concatPair("a", 1));
        assertEquals("anullc", StringUtils.concatTriple("a", null, "c"));
        assertEquals("a2cd", StringUtils.concatQuad("a", 2, "c", "d"));
        assertEquals("ab", StringUtils.startBuilder("a").append("b").toString());
    }

    @Test
    public void appendWithPositionPutsThePositionBeforeTheText() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a>\n<b/></a>"));
        parser.nextTag();
        parser.nextTag();
        StringBuilder builder = new StringBuilder("before ");
        String result = StringUtils.appendWithPosition(parser, builder, " bad");
        assertEquals("before " + parser.getPositionDescription() + " bad", result);
    }
}
