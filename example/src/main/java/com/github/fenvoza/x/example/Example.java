package com.github.fenvoza.x.example;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.cryptography.impl.cipher.Aes;
import com.github.fenvoza.x.cryptography.impl.hash.Sha256;
import com.github.fenvoza.x.cryptography.impl.twoway.Base64;

/**
 * Takes a text from the command line and prints its SHA-256, its AES encryption in Base64, the
 * decryption back, and its characters sorted. The text goes through UTF-8 bytes, so any
 * characters survive the round trip.
 */
public final class Example {
  private Example() {
  }
  
  public static void main(String[] args) {
    // With no arguments a fixed greeting is used; several arguments are joined with single spaces.
    String text = (args.length > 0) ? String.join(" ", args) : "Hello, world";
    byte[] data = Encoding.UTF_8.encode(text);
    
    Aes aes = new Aes("example key");
    byte[] encrypted = aes.encrypt(data);
    
    XArrayList<Character> characters = new XArrayList<>();
    // A char is a UTF-16 unit, so a character outside the BMP becomes two surrogates, which
    // sorting may part.
    for (char c : text.toCharArray()) {
      characters.add(c);
    }
    
    System.out.println("Text:      " + text);
    System.out.println("SHA-256:   " + new Sha256().encryptToStr(data));
    System.out.println("AES:       " + new Base64().encryptToStr(encrypted));
    System.out.println("Decrypted: " + Encoding.UTF_8.build(aes.decrypt(encrypted)));
    System.out.println("Sorted:    " + characters.sorted().toString(""));
  }
}
