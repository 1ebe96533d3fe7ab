// Stand-in for the component server's client interface DataWindow::HTMLGenerator90 (IDL-shaped).
package DataWindow;

public interface HTMLGenerator90 extends HTMLGenerator90Operations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
