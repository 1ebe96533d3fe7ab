/*
 * Data field that adds nothing beyond the DataField constructor.
 */
package com.sybase.powerbuilder.jspobject;

public class PSHiddenClass extends DataField {
   public PSHiddenClass(IPageHost host, String name, String initialValue) {
      super (host, name, initialValue);
   }
}
