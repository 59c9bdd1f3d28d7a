/*
 * SAX callbacks that flatten XML into rows of tag name and text, appended to the owning parser's
 * results. startElement opens a fresh row, characters fills it, and endElement adds any open row
 * and then closes it. A nested start tag replaces the row that is open, and no row is open after
 * any end tag. As a result, only leaf elements yield rows, and text that follows a child's end is
 * dropped.
 */
package com.melderel.muslimline.News;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class NewsXmlHandler extends DefaultHandler {
	final NewsXmlParser parser;

	NewsXmlHandler(NewsXmlParser parser) {
		this.parser = parser;
	}

	/**
	 * Index 0 holds the tag name and index 1 holds the accumulated text; the row is null outside
	 * an element's text.
	 */
	String[] currentRow = null;
	private String currentTag = null;

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String s = new String(ch, start, length);
		// Text after an element end and before the next start (such as indentation) has no row
		// and is skipped.
		if (currentRow == null) {
			return;
		}
		// The tag is recorded only when text arrives, so an element with no text leaves index 0
		// null.
		currentRow[0] = currentTag;
		// SAX may deliver text in several chunks, which are appended in order. A chunk that is
		// exactly a newline is skipped when the text already ends in one, so the chunks "a", "\n",
		// "\n" give "a\n".
		if (currentRow[1] != null) {
			if (s.equals("\n")) {
				if (!currentRow[1].substring((-1 + currentRow[1].length()),
						currentRow[1].length()).equals("\n")) {
					currentRow[1] = currentRow[1] + s;
				}
			} else {
				currentRow[1] = currentRow[1] + s;
			}
		} else {
			currentRow[1] = s;
		}
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// An element with no text still adds a row, with both entries null.
		if (currentRow != null)
			parser.results.add(currentRow);
		currentRow = null;
		currentTag = null;
	}

	// External entities are never fetched; they resolve to empty content.
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		currentRow = new String[2];
		currentTag = qName;

	}
}
