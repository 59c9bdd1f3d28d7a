/*
 * Parses an XML string with a default SAX parser, and NewsXmlHandler collects the tag and text
 * rows into results. Because results is a field, each call on the same instance appends to the
 * rows of earlier calls.
 */
package com.melderel.muslimline.News;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewsXmlParser {

	ArrayList<String[]> results = new ArrayList<String[]>();

	public ArrayList<String[]> parse(String rawxml)
			throws IOException, ParserConfigurationException, SAXException {
		NewsXmlHandler handler = new NewsXmlHandler(this);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = spf.newSAXParser();
		parser.parse(new ByteArrayInputStream(rawxml.getBytes()), handler);
		return results;

	}
}
