/*
 * Checks that NotPlain and NotDetailed split a server body into its base, not2 and u_detail parts,
 * print them in a fixed tab-indented layout, and report each malformed or missing part with its
 * own message. Each body is built by joining the quoted fragments below inside braces.
 */
package mobi.evnevik.android.fw.not;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NotModelTest {

	private static final String BASE = "\"base\":{\"id\":\"7\",\"detail_flag\":\"1\"}";
	private static final String NOT2 = "\"not2\":{\"title\":\"Hello\"}";
	private static final String DETAIL = "\"u_detail\":{\"url\":\"http://a.example\"}";

	@Test
	public void plainAndDetailedModelsHoldTheServersStructures() throws Exception {
		NotPlain plain = NotPlain.parse("{" + BASE + "," + NOT2 + "}");
		assertEquals("NOT\n\tbase={\"id\":\"7\",\"detail_flag\":\"1\"}\n\n\tnot2={\"title\":\"Hello\"}",
				plain.toString());

		NotDetailed detailed = NotDetailed.parse("{" + BASE + "," + DETAIL + "}");
		assertEquals("1", detailed.getBase().getDetailFlag());
		// org.json escapes forward slashes when it prints, hence http:\/\/ in the expected text.
		assertTrue(detailed.toString().endsWith("\n\n\tu_detail={\"url\":\"http:\\/\\/a.example\"}"));

		// With detail_flag "0", u_detail is ignored even though it is present: getUDetail is null
		// and toString ends after base.
		detailed = NotDetailed.parse("{\"base\":{\"detail_flag\":\"0\"}," + DETAIL + "}");
		assertNull(detailed.getUDetail());
		assertEquals("NOT\n\tbase={\"detail_flag\":\"0\"}\n", detailed.toString());
	}

	/**
	 * Lets assertFails accept NotPlain::parse and NotDetailed::parse, whose checked Exception a
	 * Runnable could not throw.
	 */
	private interface Parser {
		void parse(String body) throws Exception;
	}

	private static void assertFails(Parser parser, String body, String message) {
		try {
			parser.parse(body);
			// fail throws an AssertionError, which is an Error rather than an Exception, so a body
			// that parses is not caught below and fails the test.
			fail(body);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void malformedOrIncompleteBodiesAreReported() {
		assertFails(NotPlain::parse, "not json", "Whole structure format error!");
		assertFails(NotPlain::parse, "{" + NOT2 + "}", "Attr base not exist!");
		assertFails(NotPlain::parse, "{" + BASE + "}", "Attr not2 not exist!");
		// An error in detail_flag arrives wrapped inside the base error message.
		assertFails(NotDetailed::parse, "{\"base\":{}}", "Attr base error(Attr detail_flag not exist!)");
		assertFails(NotDetailed::parse, "{" + BASE + "}", "Attr u_detail not exist!");
	}
}
