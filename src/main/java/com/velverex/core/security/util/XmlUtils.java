/*
 * Parses XML text into a DOM document, reads the text of the first element with a given tag, and
 * writes a document back to a string. Parse failures come out as IllegalArgumentException with the
 * parser's cause kept.
 */
package com.velverex.core.security.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML helpers for the XML form of the keys.
 */
public final class XmlUtils {

  private XmlUtils() {
  }

  public static Document getDocument(String xml) {
    try {
      // A default factory, so it isn't namespace-aware and tags match by their name as written,
      // prefix included.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(xml)));
    } catch (ParserConfigurationException | SAXException | IOException ex) {
      throw new IllegalArgumentException("XML cannot be parsed", ex);
    }
  }

  public static String getElementText(String elementName, Document document) {
    // Takes the first match in document order; getTextContent joins the text of all its
    // descendants, and a missing tag gives null.
    Node node = document.getElementsByTagName(elementName).item(0);
    return node == null ? null : node.getTextContent();
  }

  /**
   * Writes the document compact and without an XML declaration.
   */
  public static String documentToString(Document document) throws TransformerException {
    // A new Transformer per call, since Transformer objects aren't thread-safe.
    Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.setOutputProperty(OutputKeys.INDENT, "no");
    StringWriter writer = new StringWriter();
    transformer.transform(new DOMSource(document), new StreamResult(writer));
    return writer.toString();
  }
}
