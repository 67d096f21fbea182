/*
 * Tests the object-to-XML mapping in both directions. A Book sample with attribute, renamed,
 * scalar, nested, list and null fields is written and compared with an exact document. It is then
 * read from hand-written XML and read back after writing. Other tests cover namespace keys,
 * ignored whitespace text, declaration-only output for a null object, the class's simple name as
 * the default root, and errors wrapped as IOException, including errors from a replaced parser
 * factory.
 */
package org.dranobex.xmlparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlParseTest {

    static class Author {
        /**
         * The text() key makes the element's own text the name, so <author>Li</author> fills this
         * field.
         */
        @Key("text()")
        String name;
    }

    static class Book {
        @Key("@id")
        String id;
        @Key("title")
        String name;
        int count;
        boolean sold;
        Author author;
        List<Author> editors;
        List<String> tags;
        /**
         * Left null in the sample, and the expected document has no note element for it.
         */
        String note;
    }

    static class Feed {
        @Key("atom:title")
        String title;
        @Key("x:id")
        String id;
        @Key("text()")
        String text;
    }

    /**
     * The written document is expected to start with exactly this declaration and its CRLF ending.
     */
    static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n";

    /**
     * The expected layout is a two-space indent with LF endings, the id as a single-quoted
     * attribute, and one element per list item.
     */
    static final String DOCUMENT = DECLARATION + "<book id='7'>\n  <title>XML</title>\n  <count>3</count>\n"
            + "  <sold>true</sold>\n  <author>Li</author>\n  <editors>Wang</editors>\n  <editors>Zhao</editors>\n"
            + "  <tags>a</tags>\n  <tags>b</tags>\n</book>\n";

    static Author author(String name) {
        Author author = new Author();
        author.name = name;
        return author;
    }

    static Book sample() {
        Book book = new Book();
        book.id = "7";
        book.name = "XML";
        book.count = 3;
        book.sold = true;
        book.author = author("Li");
        book.editors = Arrays.asList(author("Wang"), author("Zhao"));
        book.tags = Arrays.asList("a", "b");
        return book;
    }

    static void assertSample(Book book) {
        assertEquals("7", book.id);
        assertEquals("XML", book.name);
        assertEquals(3, book.count);
        assertTrue(book.sold);
        assertEquals("Li", book.author.name);
        assertEquals(2, book.editors.size());
        assertEquals("Zhao", book.editors.get(1).name);
        assertEquals(Arrays.asList("a", "b"), book.tags);
    }

    @Test
    public void writesObject() {
        assertEquals(DOCUMENT, new Object2XmlParse().parse(sample(), "book"));
    }

    @Test
    public void writesDeclarationAloneAndClassNameAsDefaultRoot() {
        Object2XmlParse parse = new Object2XmlParse();
        assertEquals(DECLARATION, parse.parse(null, "book"));
        // Only the root tag names contain "book", so this swaps in the simple class name without
        // touching the child elements.
        String simpleName = DOCUMENT.replace("book", "Book");
        assertEquals(simpleName, parse.parse(sample(), null));
        assertEquals(simpleName, parse.parse(sample(), ""));
    }

    @Test
    public void readsObject() throws IOException {
        // The extra attribute and the unknown element must be skipped. Its nested title must not
        // overwrite the book's title.
        String xml = "<book id='7' extra='x'><title>XML</title><count>3</count><sold>true</sold>"
                + "<unknown><title>no</title></unknown><author>Li</author><editors>Wang</editors>"
                + "<editors>Zhao</editors><tags>a</tags><tags>b</tags></book>";
        assertSample(new XmlHttpParser().parse(xml, Book.class));
    }

    @Test
    public void readsBackWrittenObject() throws IOException {
        assertSample(new XmlHttpParser().parse(new Object2XmlParse().parse(sample(), "book"), Book.class));
        Book book = sample();
        // Quotes, ampersands, angle brackets and non-ASCII text must survive the write and read
        // unchanged.
        book.id = "7'&<";
        book.name = "张三 <&>";
        Book read = new XmlHttpParser().parse(new Object2XmlParse().parse(book, "book"), Book.class);
        assertEquals(book.id, read.id);
        assertEquals(book.name, read.name);
    }

    @Test
    public void readsNamespacesAndSkipsWhitespaceText() throws IOException {
        XmlHttpParser parser = new XmlHttpParser();
        // Only the Atom URI is aliased; urn:x is reached through its document prefix x.
        parser.namespaceDictionary.set("atom", "http://www.w3.org/2005/Atom");
        Feed feed = parser.parse("<feed xmlns='http://www.w3.org/2005/Atom' xmlns:x='urn:x'>"
                + "\n <title>T</title><x:id>1</x:id>\n</feed>", Feed.class);
        assertEquals("T", feed.title);
        assertEquals("1", feed.id);
        // The newlines between elements are whitespace text and must not reach the text() field.
        assertNull(feed.text);
    }

    @Test
    public void parserErrorsBecomeIOExceptionThroughCallersFactory() {
        try {
            // The mismatched end tag makes the pull parser fail, and the cause is expected to be
            // kept on the IOException.
            new XmlHttpParser().parse("<book><title></book>", Book.class);
            fail();
        } catch (IOException e) {
            assertTrue(e.getCause() instanceof XmlPullParserException);
        }
        XmlPullParserException refused = new XmlPullParserException("refused");
        // Replaces the shared static factory; the finally block restores the default so later
        // tests are unaffected.
        Xml.parserFactory = new XmlParserFactory() {
            public XmlSerializer createSerializer() {
                // Reading never asks for a serializer, so returning null is enough here.
                return null;
            }

            public XmlPullParser createParser() throws XmlPullParserException {
                throw refused;
            }
        };
        try {
            new XmlHttpParser().parse(DOCUMENT, Book.class);
            fail();
        } catch (IOException e) {
            assertSame(refused, e.getCause());
        } finally {
            Xml.parserFactory = new DefaultXmlParserFactory();
        }
    }
}
