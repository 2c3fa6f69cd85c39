/*
 * These tests drive the eyection-charge calculator window the way a user would: they fill its
 * fields, pick options and press buttons on the Swing event thread, then read back the labels and
 * the text fields. Before each test a fresh window is built, and after each test it is disposed.
 * Helpers run actions on that thread, capture what the program prints to standard output, and find
 * and close the modal dialogs opened from the menu. Exiting is tested in a separate JVM that runs
 * this class's own main method.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Pruebas de la ventana tal como la usa el usuario. Corren bajo Xvfb donde no hay pantalla.
 */
public class CargaEyeccionSPTest {

	/**
	 * Set again before each test by abre, so no window state carries over between tests.
	 */
	CargaEyeccionSP app;
	Panel panel;

	/**
	 * invokeAndWait blocks until r has run on the event thread, so any assertion after it sees the
	 * finished effects.
	 */
	static void enEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	@Before public void abre() throws Exception {
		// La unidad anterior es estática y sobrevive a la ventana de la prueba anterior.
		Panel.unidadAnterior = 0;
		enEdt(() -> app = new CargaEyeccionSP());
		panel = app.panel;
	}

	/**
	 * Disposing the frame keeps old windows out of the Window.getWindows scan that dialogo
	 * performs.
	 */
	@After public void cierra() throws Exception { enEdt(() -> app.marco.dispose()); }

	/** Elige la unidad, escribe los datos y pulsa Calcular; devuelve el resultado mostrado. */
	String calcula(String d, String l, int unidad, String p) throws Exception {
		// The unit is selected before the pressure is typed, because changing the unit rewrites
		// the pressure field with a converted value and would overwrite a pressure typed earlier.
		enEdt(() -> {
			panel.textDiametro.setText(d);
			panel.textLongitud.setText(l);
			panel.cBoxUnidades.setSelectedIndex(unidad);
			panel.textPresion.setText(p);
			panel.buttonCalcular.doClick();
		});
		return panel.labelPolvora.getText();
	}

	/** Lo que el programa imprime mientras corre r en el hilo de Swing. */
	static String salida(Runnable r) throws Exception {
		PrintStream antes = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Output is autoflushed into the buffer, and the finally block restores the real stream
		// even when r throws.
		System.setOut(new PrintStream(b, true));
		try { enEdt(r); } finally { System.setOut(antes); }
		return b.toString();
	}

	/** Pulsa el elemento del menú, busca el diálogo modal por su título y lo cierra. */
	static String dialogo(JMenuItem item, String titulo) throws Exception {
		// invokeLater is used because the click opens a modal dialog that blocks until it is
		// closed; invokeAndWait would wait forever here. The loop then polls about every 100 ms,
		// for up to roughly ten seconds.
		SwingUtilities.invokeLater(item::doClick);
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && titulo.equals(((JDialog) w).getTitle())) {
					// Expects the JOptionPane to be the first component of the dialog's content
					// pane.
					JOptionPane op = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					// Disposing the dialog on the event thread ends its modal wait, which lets the
					// pending doClick return.
					enEdt(w::dispose);
					return (String) op.getMessage();
				}
			Thread.sleep(100);
		}
		fail("No aparece el diálogo " + titulo);
		// Never reached, because fail throws; the return only satisfies the compiler.
		return null;
	}

	@Test public void arrancaConMenuFormularioYResultadoVacio() {
		assertEquals("Calculadora para cargas de eyección", app.marco.getTitle());
		assertTrue(app.marco.isShowing());
		assertSame(app.menu, app.marco.getJMenuBar());
		assertEquals("Archivo", app.menu.getMenu(0).getText());
		assertEquals("Ayuda", app.menu.getMenu(1).getText());
		assertEquals(5, app.marco.getContentPane().getComponentCount());
		assertEquals("1", panel.textPresion.getText());
		assertEquals("Atm", panel.cBoxUnidades.getSelectedItem());
		assertEquals(" ", panel.labelPolvora.getText());
	}

	@Test public void calculaSinShearPinEnCadaUnidad() throws Exception {
		// The same cylinder gives 0.18 g at 1 Atm and 1.79 g at ten times that pressure.
		assertEquals("0.18 gramos", calcula("50", "200", 0, "1"));
		// 10 Atm escritas en Bar, psi, Kgf/cm², Pascales, Torr y at.
		String[] diezAtm = {"10", "10.1325", "146.9599", "10.3323", "1013250", "7600", "10.332"};
		// The array index doubles as the combo-box unit index, so the entries must keep the
		// combo's order.
		for (int u = 0; u < diezAtm.length; u++)
			assertEquals("unidad " + u, "1.79 gramos", calcula("50", "200", u, diezAtm[u]));
	}

	@Test public void conShearPinUsaLaMayorPresion() throws Exception {
		enEdt(() -> {
			panel.checkShearPin.doClick();
			panel.cBoxTipo.setSelectedIndex(1);
			panel.cBoxCantidad.setSelectedIndex(2);
		});
		// With pin type 1 and quantity 2 the result rises from 0.18 to 0.82 g, so the pin pressure
		// exceeds 1 Atm. With type 0 and quantity 0 the result falls back to 0.18 g.
		assertEquals("0.82 gramos", calcula("50", "200", 0, "1"));
		enEdt(() -> {
			panel.cBoxTipo.setSelectedIndex(0);
			panel.cBoxCantidad.setSelectedIndex(0);
		});
		assertEquals("0.18 gramos", calcula("50", "200", 0, "1"));
	}

	/**
	 * An empty or non-numeric field prints text containing 007 and leaves the last result
	 * unchanged.
	 */
	@Test public void datoVacioONoNumericoDejaElResultado() throws Exception {
		calcula("50", "200", 0, "1");
		assertTrue(salida(() -> {
			panel.textDiametro.setText("");
			panel.buttonCalcular.doClick();
		}).contains("007"));
		assertEquals("0.18 gramos", panel.labelPolvora.getText());
		assertTrue(salida(() -> {
			panel.textDiametro.setText("50");
			panel.textPresion.setText("uno");
			panel.buttonCalcular.doClick();
		}).contains("007"));
		assertEquals("0.18 gramos", panel.labelPolvora.getText());
	}

	@Test public void cambiarUnidadConvierteLaPresion() throws Exception {
		enEdt(() -> panel.cBoxUnidades.setSelectedItem("psi"));
		assertEquals("14.69599", panel.textPresion.getText());
		enEdt(() -> panel.cBoxUnidades.setSelectedItem("Pascales"));
		assertEquals("101325", panel.textPresion.getText());
		enEdt(() -> panel.cBoxUnidades.setSelectedItem("Atm"));
		assertEquals("1", panel.textPresion.getText());
		// A non-numeric pressure is not converted: the field keeps "x" and 007 is printed.
		assertTrue(salida(() -> {
			panel.textPresion.setText("x");
			panel.cBoxUnidades.setSelectedItem("Bar");
		}).contains("007"));
		assertEquals("x", panel.textPresion.getText());
	}

	@Test public void usarHabilitaTipoYCantidad() throws Exception {
		enEdt(panel.checkShearPin::doClick);
		assertTrue(panel.labelTipo.isEnabled() && panel.labelCantidad.isEnabled()
				&& panel.cBoxTipo.isEnabled() && panel.cBoxCantidad.isEnabled());
		enEdt(() -> {
			panel.cBoxTipo.setSelectedIndex(1);
			panel.cBoxCantidad.setSelectedIndex(2);
			panel.checkShearPin.doClick();
		});
		assertFalse(panel.labelTipo.isEnabled() || panel.labelCantidad.isEnabled()
				|| panel.cBoxTipo.isEnabled() || panel.cBoxCantidad.isEnabled());
		// Desmarcado, los pines elegidos ya no cuentan.
		assertEquals("0.18 gramos", calcula("50", "200", 0, "1"));
	}

	@Test public void borrarRestableceElFormulario() throws Exception {
		calcula("50", "200", 2, "20");
		enEdt(panel.buttonBorrar::doClick);
		assertEquals("", panel.textDiametro.getText());
		assertEquals("", panel.textLongitud.getText());
		assertEquals(" ", panel.labelPolvora.getText());
		assertEquals("Atm", panel.cBoxUnidades.getSelectedItem());
		assertEquals("1", panel.textPresion.getText());
	}

	@Test public void salirTerminaConEstadoCero() throws Exception {
		// Runs this class's main with the same Java binary and classpath, so the program's exit
		// cannot end the test run.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				getClass().getName()).inheritIO().start();
		boolean termino = p.waitFor(60, TimeUnit.SECONDS);
		// Kills the child if it timed out. Otherwise exitValue could throw while the child is
		// still running.
		p.destroyForcibly();
		assertTrue("Salir no termina el programa", termino);
		assertEquals(0, p.exitValue());
	}

	/** Proceso hijo de salirTerminaConEstadoCero: arranca el programa y pulsa Archivo > Salir. */
	public static void main(String[] args) throws Exception {
		CargaEyeccionSP.main(args);
		// Assumes the program's window is the first frame and that its menu bar is a Menu.
		enEdt(() -> ((Menu) ((JFrame) Frame.getFrames()[0]).getJMenuBar()).opcionSalir.doClick());
	}

	@Test public void manualMuestraLasInstrucciones() throws Exception {
		assertTrue(dialogo(app.menu.opcionManual, "Instrucciones de uso").contains("Introduzca en los casilleros"));
	}

	@Test public void acercaDeMuestraVersionYAutores() throws Exception {
		String texto = dialogo(app.menu.opcionAcercaDe, "Acerca de");
		assertTrue(texto.contains("V 1.0 (2018)") && texto.contains("Autor Uno") && texto.contains("Autor Dos"));
	}
}
